package common.core.app.text.span.movement;

import android.text.method.LinkMovementMethod;

/**
 * Lets the clickable spans of a TextView receive taps.
 */
public class TextLinkMovement extends LinkMovementMethod {
}
