/*
 * Holds a product's description images as a list of entries, each with a URL and a float width and
 * height, read through getters only; nothing here checks the sizes.
 */
package com.zd.app.solnofen.malltab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A bean of the API's replies, with the fields its screens read.
 */
public class YunDuodetailsDescBean implements Serializable {
    public static class ImgList implements Serializable {
        public float height;
        public String imgUrl;
        public float width;

        public float getHeight() {
            return height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public float getWidth() {
            return width;
        }
    }

    public List<ImgList> imgList;

    public List<ImgList> getImgList() {
        return imgList;
    }
}
