package com.zd.app.mall.bean;

/**
 * A local image of the rich-text editor: its img tag, the local path, and the tag with the
 * uploaded address in place of the path.
 */
public class ImgSrc {
    public String img;
    public String localSrc;
    public String newImg;

    public ImgSrc(String img, String localSrc) {
        this.img = img;
        this.localSrc = localSrc;
        this.newImg = img;
    }

    public void setUrlSrc(String url) {
        this.newImg = img.replace(localSrc, url);
    }
}
