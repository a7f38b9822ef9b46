/*
 * A LinearLayout base that saves its Context and then calls init() from each constructor, so
 * subclasses build content before their own constructor bodies run.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleLinearLayout extends LinearLayout {
    public View contentView;
    public Context context;

    public SimpleLinearLayout(Context context) {
        super(context);
        this.context = context;
        new AtomicBoolean(false);
        init();
    }

    public SimpleLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        new AtomicBoolean(false);
        init();
    }

    /**
     * Runs during construction, before subclass field initializers, so overrides must not rely on
     * subclass fields that have initializers.
     */
    public void init() {

    }
}
