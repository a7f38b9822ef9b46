/*
 * Stand-in for the Geetest captcha button (com.geetest.sdk.GT3GeetestButton), which no registry
 * serves. A press runs the captcha stand-in (e.f.a.d_2), which always passes.
 */
package com.geetest.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import e.f.a.GeetestBridge;

public class GT3GeetestButton extends Button {
    public GT3GeetestButton(Context context) {
        this(context, null);
    }

    public GT3GeetestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("点击按钮进行验证");
        }
        setOnClickListener(v -> GeetestBridge.verify());
    }
}
