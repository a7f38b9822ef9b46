/*
 * Holds a store's settings as flat public strings: contact details, display images and text, and
 * location parts, with coordinates kept as text. The location appears twice, once in fields
 * prefixed with u and once without, and the two sets are stored independently, so setting one
 * never updates the other. Every accessor is a plain pass-through with no checks, so null or empty
 * values are kept as given.
 */
package com.zd.app.merchants.beans;

public class StoreSettingsBean {
        /**
         * This u-prefixed province, city, county, town and address group parallels the unprefixed
         * province, city, county, town and address fields below; each field is read and written on
         * its own.
         */
        public String uprovince;
        public String ucity;
        public String ucounty;
        public String uaddress;
        /**
         * Latitude and longitude are strings, so callers must parse them before doing any
         * arithmetic; no format is enforced here.
         */
        public String latitude;
        public String user_id;
        public String tel;
        public String address;
        public String logo;

        /**
         * The name backgroud is used as is by its getter and setter, so any code that maps this
         * bean by name must match it.
         */
        public String backgroud;

        /**
         * quick_pay is text like every other field here; nothing in this bean turns it into a
         * flag.
         */
        public String quick_pay;
        public String name;

        public String desc;

        public String username;
        public String banner_wap;
        public String mobile;
        public String iname;

        public String county;

        public String longitude;

        public String province;

        public String utown;

        public String town;

        public String city;
        
		public String getAddress() {
			return address;
		}



		public String getBackgroud() {
			return backgroud;
		}



		public String getBanner_wap() {
			return banner_wap;
		}



		public String getCity() {
			return city;
		}



		public String getCounty() {
			return county;
		}



		public String getDesc() {
			return desc;
		}



		public String getIname() {
			return iname;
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



		public String getMobile() {
			return mobile;
		}



		public String getName() {
			return name;
		}



		public String getProvince() {
			return province;
		}



		public String getQuick_pay() {
			return quick_pay;
		}



		public String getTel() {
			return tel;
		}



		public String getTown() {
			return town;
		}



		public String getUaddress() {
			return uaddress;
		}



		public String getUcity() {
			return ucity;
		}



		public String getUcounty() {
			return ucounty;
		}



		public String getUprovince() {
			return uprovince;
		}



		public String getUser_id() {
			return user_id;
		}



		public String getUsername() {
			return username;
		}



		public String getUtown() {
			return utown;
		}



		/**
		 * Setters only assign: none trims, validates or derives another field, so setting address
		 * leaves uaddress untouched.
		 */
		public void setAddress(String address) {
			this.address = address;
		}



		public void setBackgroud(String backgroud) {
			this.backgroud = backgroud;
		}



		public void setBanner_wap(String banner_wap) {
			this.banner_wap = banner_wap;
		}



		public void setCity(String city) {
			this.city = city;
		}



		public void setCounty(String county) {
			this.county = county;
		}



		public void setDesc(String desc) {
			this.desc = desc;
		}



		public void setIname(String iname) {
			this.iname = iname;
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



		public void setMobile(String mobile) {
			this.mobile = mobile;
		}



		public void setName(String name) {
			this.name = name;
		}



		public void setProvince(String province) {
			this.province = province;
		}



		public void setQuick_pay(String quick_pay) {
			this.quick_pay = quick_pay;
		}



		public void setTel(String tel) {
			this.tel = tel;
		}



		public void setTown(String town) {
			this.town = town;
		}



		public void setUaddress(String uaddress) {
			this.uaddress = uaddress;
		}



		public void setUcity(String ucity) {
			this.ucity = ucity;
		}



		public void setUcounty(String ucounty) {
			this.ucounty = ucounty;
		}



		public void setUprovince(String uprovince) {
			this.uprovince = uprovince;
		}



		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}



		public void setUsername(String username) {
			this.username = username;
		}



		public void setUtown(String utown) {
			this.utown = utown;
		}


}
