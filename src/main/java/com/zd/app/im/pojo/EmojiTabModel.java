package com.zd.app.im.pojo;

import android.graphics.drawable.Drawable;

/** A tab of the emoji panel: its icon, its name and whether it is the one shown. */
public class EmojiTabModel {
    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
