package com.zd.app.im.pojo;

/** What is being forwarded or shared into a chat: a picture path, a text, or a card. */
public class ForwardData {
    public static final int TYPE_IMAGE = 4097;
    public static final int TYPE_TEXT = 4098;
    public static final int TYPE_CARD = 4099;

    private int type;
    private String data;
    private Share2Con share2Con;

    public int getType() {
        return type;
    }

    public ForwardData setType(int type) {
        this.type = type;
        return this;
    }

    /** The picture path or the text. */
    public String getData() {
        return data;
    }

    public ForwardData setData(String data) {
        this.data = data;
        return this;
    }

    /** The card. */
    public Share2Con getShareData() {
        return share2Con;
    }

    public ForwardData setShare2Con(Share2Con share2Con) {
        this.share2Con = share2Con;
        return this;
    }
}
