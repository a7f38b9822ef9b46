/*
 * Carries three home page sections side by side. Hot products and crowdfunding activities each
 * pair a product list with a list of adverts, while videos has only a list. Any of the three
 * sections, or the lists inside it, may be null when absent, so each must be checked before use.
 */
package com.zd.app.base.fragment.mall.adapter.bean;

import com.zd.app.base.fragment.mall.model.AdvertEntity;

import java.util.List;

/**
 * Hot products, crowdfunding activities and videos rows of the home page.
 */
public class HotActiveVideoBean {
    public HotsBean hots;
    public ActivesBean actives;
    public VideosBean videos;

    public static class HotsBean {
        public List<ListBean> list;
        public List<AdvertEntity> advert;

        public List<ListBean> getList() { return list; }
        public List<AdvertEntity> getAdvert() { return advert; }

        public static class ListBean {
            public String product_id;
            public String product_name;
            public String image;
            public String sell_price;
            public String active;

            public String getProduct_id() { return product_id; }
            public String getProduct_name() { return product_name; }
            public String getImage() { return image; }
            public String getSell_price() { return sell_price; }
            public String getActive() { return active; }
        }
    }

    /**
     * Unlike the hot section, an activity item has a type and an integer progress instead of the
     * active text.
     */
    public static class ActivesBean {
        public List<ListBeanX> list;
        public List<AdvertEntity> advert;

        public List<ListBeanX> getList() { return list; }
        public List<AdvertEntity> getAdvert() { return advert; }

        public static class ListBeanX {
            public String product_id;
            public String product_name;
            public String image;
            public String sell_price;
            public String type;
            /**
             * The only numeric field of an item; prices and ids are kept as strings, so arithmetic
             * on them needs parsing first.
             */
            public int progress;

            public String getProduct_id() { return product_id; }
            public String getProduct_name() { return product_name; }
            public String getImage() { return image; }
            public String getSell_price() { return sell_price; }
            public String getType() { return type; }
            public int getProgress() { return progress; }
        }
    }

    public static class VideosBean {
        public List<ListBeanXX> list;

        public List<ListBeanXX> getList() { return list; }

        /**
         * A video item carries only its cover image and the poster's nickname.
         */
        public static class ListBeanXX {
            public String video_image;
            public String nickname;

            public String getVideo_image() { return video_image; }
            public String getNickname() { return nickname; }
        }
    }
}
