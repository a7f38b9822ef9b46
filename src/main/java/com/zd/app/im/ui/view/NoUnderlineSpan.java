package com.zd.app.im.ui.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/** Keeps a linked text (a phone number) free of its underline. */
public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
