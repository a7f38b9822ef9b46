/*
 * A settings row that inflates item_setting into itself and shows a title, read from the
 * item_title XML attribute, beside a second text held in language. The setters update both the
 * stored string and the visible TextView.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zd.app.common.R;

public class SettingItem  extends RelativeLayout {

    public String title;
    public String language;
    public TextView titleView, languageView;


    public SettingItem(Context context) {
        super(context);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SettingItem);
        initFromAttributes(context, typedArray);
    }

    /**
     * Must run once per view: it recycles the TypedArray, so it cannot be read again, and each
     * call inflates another copy of the row layout into this view.
     */
    public final void initFromAttributes(Context context, TypedArray typedArray) {
        title = typedArray.getString(R.styleable.SettingItem_item_title);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.item_setting, this);
        titleView = findViewById(R.id.title);
        languageView = findViewById(R.id.language);
        titleView.setText(title);
        languageView.setText(language);
    }


    /**
     * Needs the views found by initFromAttributes, which only the attribute constructor runs.
     */
    public void setLanguage(String language) {
        this.language = language;
        languageView.setText(language);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }
}
