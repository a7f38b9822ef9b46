package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

    /** The whole text of stringRes as buildSpannable's clickable part. */
    public static SpannableString buildSpannable(Context context, int stringRes, int colorRes, int pressedColorRes, View.OnClickListener listener) {
        String text = context.getString(stringRes);
        return buildSpannable(text, 0, text.length(), colorRes, pressedColorRes, listener);
    }

    /**
     * An amount such as "¥12.00" in colorRes and the text style (Typeface): its first character
     * (the currency sign) prefixSize px, the rest moneySize px.
     */
    public static SpannableString buildSpannable(String text, int colorRes, int style, int prefixSize, int moneySize) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AccountManager.getContext(), colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (text.length() > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(prefixSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(moneySize), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** text with [start, end) drawn sizePx px in colorRes. */
    public static SpannableString setSizeSpan(String text, int start, int end, int sizePx, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AccountManager.getContext(), colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** A hint text from stringRes in the size dimenRes. */
    public static SpannableString getHint(Context context, int stringRes, int dimenRes) {
        SpannableString hint = new SpannableString(context.getString(stringRes));
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        hint.setSpan(new AbsoluteSizeSpan(size), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return hint;
    }

    /** text with text[start, end) coloured colorRes, all of it sizePx pixels large. */
    public static SpannableString createHighlight(String text, int start, int end, int sizePx, int colorRes) {
        SpannableString spannable = buildSpannable(text, start, end, colorRes, colorRes, null);
        spannable.setSpan(new AbsoluteSizeSpan(sizePx), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
