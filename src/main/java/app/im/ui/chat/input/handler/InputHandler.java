/*
 * Keeps one input handler per activity in a weak map, created on the first getInstance or with
 * call and dropped when the activity is destroyed. bindEditText attaches the text field and its
 * send handling, setOnSendListener sets where messages go, and getEmojiItemClickListener builds
 * grid listeners that use both. The field and the listener are read at click time, so they may be
 * bound in either order, but clicks made before binding do nothing.
 */
package app.im.ui.chat.input.handler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.Map;
import java.util.WeakHashMap;

import shared.core.app.chat.util.EmojiTextUtil;

/**
 * The chat input of one screen: emoji grids put small emojis (set 1) into the bound text field at
 * the cursor and send a big emoji (set 3) at once; the keyboard's send action sends the typed text.
 */
public class InputHandler {
    public interface OnSendListener {
        void onSend(String message);
    }

    /**
     * Weak keys let a finished activity be collected even if the destroy callback never removes
     * it.
     */
    private static final Map<Activity, InputHandler> HANDLERS = new WeakHashMap<>();
    /**
     * Guards a single lifecycle registration for the whole process, made through the first
     * activity's application; its callback then serves every later activity.
     */
    private static boolean sCleanupRegistered;

    private EditText mEditText;
    private OnSendListener mSendListener;

    private InputHandler() {
    }

    /** The input handler of the activity's chat screen. */
    public static synchronized InputHandler getInstance(Activity activity) {
        InputHandler handler = HANDLERS.get(activity);
        if (handler == null) {
            handler = new InputHandler();
            HANDLERS.put(activity, handler);
            registerCleanup(activity);
        }
        return handler;
    }

    /** Drops an activity's handler once the activity is destroyed. */
    private static void registerCleanup(Activity activity) {
        if (sCleanupRegistered) {
            return;
        }
        sCleanupRegistered = true;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Locks on the class because getInstance is static synchronized and touches the
                // map under the same monitor.
                synchronized (InputHandler.class) {
                    HANDLERS.remove(a);
                }
            }
        });
    }

    public static InputHandler with(Activity activity) {
        return getInstance(activity);
    }

    public InputHandler bindEditText(EditText editText) {
        mEditText = editText;
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Counts the keyboard's send action or a hardware Enter key-down as a send; a key-up
            // and any other action return false and get default handling.
            boolean send = actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
            if (!send) {
                return false;
            }
            String text = v.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && mSendListener != null) {
                mSendListener.onSend(text);
            }
            // Consumes the send even when the text is blank or no listener is set, so blank input
            // is silently dropped; the field is not cleared here.
            return true;
        });
        return this;
    }

    public InputHandler setOnSendListener(OnSendListener listener) {
        mSendListener = listener;
        return this;
    }

    /** Click listener of an emoji grid of the set emojiType (its items are the emoji names). */
    public AdapterView.OnItemClickListener getEmojiItemClickListener(final int emojiType) {
        return (parent, view, position, id) -> {
            String name = (String) parent.getItemAtPosition(position);
            if (emojiType == 3) {
                if (mSendListener != null) {
                    mSendListener.onSend(name);
                }
                return;
            }
            if (mEditText == null) {
                return;
            }
            // getSelectionStart returns -1 when the field has no cursor, and clamping sends such
            // inserts to the start of the text.
            int start = Math.max(mEditText.getSelectionStart(), 0);
            Editable text = mEditText.getText();
            text.insert(start, EmojiTextUtil.toEmojiText(emojiType, mEditText.getContext(), mEditText.getTextSize(), name));
        };
    }
}
