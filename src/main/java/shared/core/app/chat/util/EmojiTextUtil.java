package shared.core.app.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.im.emoji.EmojiFunctionProvider;
import core.shared.app.im.AppContext;

/** Chat texts with their emoji names ("[微笑]") drawn as the emoji pictures of a set. */
public final class EmojiTextUtil {
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    private EmojiTextUtil() {
    }

    /** The text with each known emoji name of the set emojiType replaced by its picture, textSize high. */
    public static SpannableString toEmojiText(int emojiType, Context context, float textSize, String text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher m = EMOJI.matcher(span);
        while (m.find()) {
            int res = EmojiFunctionProvider.getEmojiResId(emojiType, m.group());
            if (res == 0) {
                continue;
            }
            Drawable d = ContextCompat.getDrawable(context, res);
            if (d == null) {
                continue;
            }
            int size = (int) textSize;
            d.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(d), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString getEmojiText(int emojiType, Context context, float textSize, String text) {
        return toEmojiText(emojiType, context, textSize, text);
    }

    /** The text with [start, end) set in the given size (px) and colour. */
    public static SpannableString buildSpan(String text, int start, int end, int textSizePx, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getApplication(), colorRes)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
