package lib.core.app.widget.helper.text;

/**
 * True for null or zero-length text; whitespace alone counts as non-empty.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
