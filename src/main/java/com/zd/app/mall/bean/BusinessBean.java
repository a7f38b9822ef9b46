/*
 * Holds a paged list of shop entries for display, nested two levels deep: BusinessBean holds a
 * ListBean and a has_more flag, ListBean holds the paging counters and a list of DataBean, and
 * each DataBean describes one shop and a list of its ProductEntity items. Every accessor only
 * reads or writes its field, with no conversion or null handling, so fields missing from the input
 * stay at Java defaults (null, 0 or false).
 */
package com.zd.app.mall.bean;

import com.zd.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

public class BusinessBean {

    public ListBean list;
    /**
     * A separate flag next to the counters in ListBean; nothing here computes it from
     * current_page, per_page or total.
     */
    public boolean has_more;

    public ListBean getList() {
        return list;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    /**
     * Holds the page data under list: the counters and the DataBean entries.
     */
    public static class ListBean {

        public int current_page;
        /**
         * Kept as a String here, while current_page and total are ints, so a numeric per_page has
         * to be parsed by the caller before any arithmetic.
         */
        public String per_page;
        public int total;
        /**
         * Entries for this page only; null when absent.
         */
        public List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public String getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One shop entry: address parts, coordinates, counters, the owner's id and name, and the
         * shop's products.
         */
        public static class DataBean {

            /**
             * address, city, county, province and town are separate strings; nothing here joins
             * them into one line.
             */
            public String address;
            public String approve_supply;
            public String city;
            public String county;
            /**
             * Stored as text just as received; no unit or formatting is applied here.
             */
            public String distance;
            public String domain;
            public String eva;
            /**
             * id and user_id are two separate ints; the class does not link them.
             */
            public int id;
            /**
             * An int, not a boolean; the class does not say which values mean favourited.
             */
            public int isFav;
            /**
             * latitude and longitude are Strings, so a map or distance calculation has to parse
             * them first.
             */
            public String latitude;
            public String logo;
            public String longitude;
            public String name;
            /**
             * product_num and sell_num are whole-number counters stored as received; neither is
             * derived from the products list.
             */
            public int product_num;
            public String province;
            public int sell_num;
            public String town;
            public int user_id;
            public String username;
            /**
             * The shop's product items inside this entry; the list may be shorter than
             * product_num, because nothing here ties the two together.
             */
            public List<ProductEntity> products;

            public String getAddress() {
                return address;
            }

            public String getApprove_supply() {
                return approve_supply;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getDistance() {
                return distance;
            }

            public String getDomain() {
                return domain;
            }

            public String getEva() {
                return eva;
            }

            public int getId() {
                return id;
            }

            public int getIsFav() {
                return isFav;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLogo() {
                return logo;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getName() {
                return name;
            }

            public int getProduct_num() {
                return product_num;
            }

            public String getProvince() {
                return province;
            }

            public int getSell_num() {
                return sell_num;
            }

            public String getTown() {
                return town;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUsername() {
                return username;
            }

            public List<ProductEntity> getProducts() {
                return products;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setApprove_supply(String approve_supply) {
                this.approve_supply = approve_supply;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setEva(String eva) {
                this.eva = eva;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsFav(int isFav) {
                this.isFav = isFav;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProduct_num(int product_num) {
                this.product_num = product_num;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setSell_num(int sell_num) {
                this.sell_num = sell_num;
            }

            public void setTown(String town) {
                this.town = town;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setProducts(List<ProductEntity> products) {
                this.products = products;
            }

        }
    }
}
