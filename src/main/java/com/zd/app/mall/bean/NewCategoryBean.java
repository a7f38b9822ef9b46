package com.zd.app.mall.bean;

/**
 * A sub-category shown in the right pane of the category screen.
 */
public class NewCategoryBean {
    public String category_id;
    public String category_name;
    public String image;

    public String getCategory_id() { return category_id; }
    public String getCategory_name() { return category_name; }
    public String getImage() { return image; }
}
