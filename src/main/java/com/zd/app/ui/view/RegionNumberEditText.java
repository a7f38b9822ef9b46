/*
 * An EditText subclass whose three constructors only pass their arguments on, so it behaves like a
 * plain EditText.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RegionNumberEditText extends EditText {

    public RegionNumberEditText(Context context) {
        super(context);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
