/*
 * Same shape as ClassificationBean: a data list of entries with an id, a name, an integer ceng, a
 * parent id and a local isCheck flag. Because it is a separate type with its own inner class, its
 * entries cannot be assigned to or from ClassificationBean's entries without copying the fields.
 */
package com.zd.app.merchants.beans;

import java.util.List;

public class ClassificationBean1 {

    public List<ClassificationDataBean> data;

    public List<ClassificationDataBean> getData() {
        return data;
    }

    public void setData(List<ClassificationDataBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so new needs an enclosing ClassificationBean1. isCheck defaults to
     * false and changes only through setCheck or the public field.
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
