package lib.common.app.im.ui.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches the chat input between the soft keyboard and the emotion panel: the emoji button
 * toggles the panel, the send button asks its listener (false: open the panel on its page), a
 * touch on the text field brings the keyboard back; in voice mode the panel is closed.
 */
public class EmotionKeyboard {
    public interface OnFunctionClickListener {
        /** True when the click was handled (e.g. text sent), false to open the panel. */
        boolean onFunctionClick(View view);
    }

    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mContentView;
    private EditText mEditText;
    private View mEmojiButton;
    private View mSendButton;
    private OnFunctionClickListener mFunctionClickListener;

    private EmotionKeyboard(Activity activity) {
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard bindEmotionLayout(View emotionLayout) {
        mEmotionLayout = emotionLayout;
        return this;
    }

    /** The view above the input (the message list), kept visible when the panel opens. */
    public EmotionKeyboard bindContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindEditText(EditText editText) {
        mEditText = editText;
        return this;
    }

    public EmotionKeyboard bindEmojiButton(View emojiButton) {
        mEmojiButton = emojiButton;
        return this;
    }

    public EmotionKeyboard bindSendButton(View sendButton) {
        mSendButton = sendButton;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public EmotionKeyboard build() {
        mEditText.requestFocus();
        mEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShowing()) {
                hideEmotionLayout();
                showKeyboard();
            }
            return false;
        });
        mEmojiButton.setOnClickListener(v -> {
            if (isEmotionShowing()) {
                hideEmotionLayout();
                showKeyboard();
            } else {
                showEmotionLayout();
            }
        });
        mSendButton.setOnClickListener(v -> {
            if (mFunctionClickListener != null && mFunctionClickListener.onFunctionClick(v)) {
                return;
            }
            showEmotionLayout();
        });
        return this;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mEditText.setOnFocusChangeListener(listener);
    }

    public void setOnFunctionClickListener(OnFunctionClickListener listener) {
        mFunctionClickListener = listener;
    }

    /** Voice input (false) closes the panel; text input (true) leaves it as it is. */
    public void setVoiceEnabled(boolean enabled) {
        if (!enabled) {
            hideEmotionLayout();
        }
    }

    public boolean isEmotionShowing() {
        return mEmotionLayout != null && mEmotionLayout.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    public void hideKeyboard() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void showEmotionLayout() {
        hideKeyboard();
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            mContentView.requestLayout();
        }
    }

    private void hideEmotionLayout() {
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.GONE);
        }
    }
}
