/*
 * Holds a category's id, name, picture and int ischoose, readable through getters; being
 * Serializable lets it travel in an Intent extra or Bundle.
 */
package com.zd.app.mall.bean;

import java.io.Serializable;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class CategoryBean implements Serializable {
    public String category_id;
    public String category_name;
    public int ischoose;
    public String pic;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getIschoose() {
        return ischoose;
    }

    public void setIschoose(int ischoose) {
        this.ischoose = ischoose;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public CategoryBean() {
    }
    
    /**
     * Builds a category with no category_id, which stays null; ischoose and pic are set straight
     * from the arguments.
     */
    public CategoryBean(String category_name, int ischoose, String pic) {
        this.category_name = category_name;
        this.ischoose = ischoose;
        this.pic = pic;
    }
}
