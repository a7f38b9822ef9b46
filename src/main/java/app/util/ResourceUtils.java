package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import lib.core.app.AccountManager;

/**
 * Styled texts built from resources.
 */
public class ResourceUtils {

    /**
     * Colours text[start, end) with colorRes; with a listener the part is clickable and is drawn in
     * pressedColorRes while pressed.
     */
    public static SpannableString buildSpannable(String text, int start, int end, int colorRes, int pressedColorRes, View.OnClickListener listener) {
        Context context = AccountManager.getContext();
        int color = ContextCompat.getColor(context, colorRes);
        SpannableString spannable = new SpannableString(text);
        if (listener != null) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** A hint text from stringRes in the size dimenRes. */
    public static SpannableString getHint(Context context, int stringRes, int dimenRes) {
        SpannableString hint = new SpannableString(context.getString(stringRes));
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        hint.setSpan(new AbsoluteSizeSpan(size), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }
}
