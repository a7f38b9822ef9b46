/*
 * Wraps a list of category entries under data. Each entry carries an id, a name, an integer ceng
 * and a parent id, plus a local isCheck selection flag. The list is stored and returned by
 * reference.
 */
package com.zd.app.merchants.beans;

import java.util.List;

public class ClassificationBean  {

    public List<ClassificationDataBean> data;

    public List<ClassificationDataBean> getData() {
        return data;
    }

    public void setData(List<ClassificationDataBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so new instances need an enclosing ClassificationBean. isCheck
     * starts false and is not among the sampled fields, so it serves as local selection state.
     */
    public  class ClassificationDataBean {
        /**
         * category_id : 10001
         * category_name : 配饰系列
         * ceng : 0
         * parent_id : 0
         */
        public boolean isCheck = false;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String category_id;
        public String category_name;
        public int ceng;
        public String parent_id;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        /**
         * ceng is the only numeric field, an int that defaults to 0 when not set.
         */
        public int getCeng() {
            return ceng;
        }

        public void setCeng(int ceng) {
            this.ceng = ceng;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }
    }
}
