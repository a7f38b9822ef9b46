package com.zd.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/** The chat screens' list: a plain ListView that a LoadMoreFooter can page. */
public class ListView extends android.widget.ListView {

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
