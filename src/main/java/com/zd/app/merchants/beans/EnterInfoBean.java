/*
 * Holds a shop's application data: review status fields, shop identity, industry, documents, a
 * four-level address and contact and business details. Almost every value is a String, including
 * status and flag values, so callers compare text rather than numbers. Industry is the only nested
 * type. The lists stay null until set, and no field is checked or derived here.
 */
package com.zd.app.merchants.beans;

import java.util.List;

/** 店铺入驻信息 (approve_supply -2/-1 not applied, 0 reviewing, 1 approved, 2 rejected). */
public class EnterInfoBean {
    /**
     * A String, so a check must compare text such as "1" and allow for null; Integer parsing is
     * left to the caller.
     */
    public String approve_supply;

    public String getApprove_supply() {
        return approve_supply;
    }

    public void setApprove_supply(String approve_supply) {
        this.approve_supply = approve_supply;
    }

    /**
     * A second status String, stored separately from approve_supply, with nothing linking the two.
     */
    public String offline_approve_supply;

    public String getOffline_approve_supply() {
        return offline_approve_supply;
    }

    public void setOffline_approve_supply(String offline_approve_supply) {
        this.offline_approve_supply = offline_approve_supply;
    }

    /**
     * A flag kept as text rather than boolean.
     */
    public String disabled;

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    /**
     * Free text stored as given.
     */
    public String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A flag held as a String; its comparison values are not defined here.
     */
    public String is_enter_pay;

    public String getIs_enter_pay() {
        return is_enter_pay;
    }

    public void setIs_enter_pay(String is_enter_pay) {
        this.is_enter_pay = is_enter_pay;
    }

    /**
     * A number kept as text, so arithmetic needs parsing first.
     */
    public String enter_pay_number;

    public String getEnter_pay_number() {
        return enter_pay_number;
    }

    public void setEnter_pay_number(String enter_pay_number) {
        this.enter_pay_number = enter_pay_number;
    }

    public String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String sname;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * The selected industry, kept as one id beside the industry list; nothing checks that it
     * matches an entry there.
     */
    public String industry_id;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    /**
     * Choices as Industry entries of iid and iname; null until set.
     */
    public List<Industry> industry;

    public List<Industry> getIndustry() {
        return industry;
    }

    public void setIndustry(List<Industry> industry) {
        this.industry = industry;
    }

    public String truename;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String card_no;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    /**
     * Several card images as a list, while img_license is a single String.
     */
    public List<String> img_card;

    public List<String> getImg_card() {
        return img_card;
    }

    public void setImg_card(List<String> img_card) {
        this.img_card = img_card;
    }

    /**
     * A single image value.
     */
    public String img_license;

    public String getImg_license() {
        return img_license;
    }

    public void setImg_license(String img_license) {
        this.img_license = img_license;
    }

    /**
     * Each address level is stored as a name plus a separate code; the two are not checked against
     * each other.
     */
    public String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String province_code;

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String city_code;

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String county;

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String county_code;

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    /**
     * The lowest address level, again stored as a name and a code.
     */
    public String town;

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String town_code;

    public String getTown_code() {
        return town_code;
    }

    public void setTown_code(String town_code) {
        this.town_code = town_code;
    }

    /**
     * detail and address_detail are two separate Strings; this class does not combine them.
     */
    public String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String address_detail;

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    /**
     * A contact name and mobile number pair, stored as given.
     */
    public String fuzeren_name;

    public String getFuzeren_name() {
        return fuzeren_name;
    }

    public void setFuzeren_name(String fuzeren_name) {
        this.fuzeren_name = fuzeren_name;
    }

    public String fuzeren_mobile;

    public String getFuzeren_mobile() {
        return fuzeren_mobile;
    }

    public void setFuzeren_mobile(String fuzeren_mobile) {
        this.fuzeren_mobile = fuzeren_mobile;
    }

    /**
     * business_name, business_entity and business_entity_mobile are stored independently of the
     * fuzeren fields.
     */
    public String business_name;

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String business_entity;

    public String getBusiness_entity() {
        return business_entity;
    }

    public void setBusiness_entity(String business_entity) {
        this.business_entity = business_entity;
    }

    public String business_entity_mobile;

    public String getBusiness_entity_mobile() {
        return business_entity_mobile;
    }

    public void setBusiness_entity_mobile(String business_entity_mobile) {
        this.business_entity_mobile = business_entity_mobile;
    }

    /**
     * Licence number and licence image are independent Strings.
     */
    public String business_licence_no;

    public String getBusiness_licence_no() {
        return business_licence_no;
    }

    public void setBusiness_licence_no(String business_licence_no) {
        this.business_licence_no = business_licence_no;
    }

    public String business_licence_img;

    public String getBusiness_licence_img() {
        return business_licence_img;
    }

    public void setBusiness_licence_img(String business_licence_img) {
        this.business_licence_img = business_licence_img;
    }

    /**
     * Static nested class pairing iid with iname for one industry choice.
     */
    public static class Industry {
        public String iid;

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public String iname;

        public String getIname() {
            return iname;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }
    }
}
