package com.zd.app.im.pojo;

/** One entry of the chat input's function panel: its action name, label and icon. */
public class EmojiFunction {
    public String mFunction;
    public String mDes;
    public int mImgSelector;

    public EmojiFunction(String function, String des, int imgSelector) {
        mFunction = function;
        mDes = des;
        mImgSelector = imgSelector;
    }
}
