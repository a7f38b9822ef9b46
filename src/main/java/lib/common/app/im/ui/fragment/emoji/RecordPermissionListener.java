package lib.common.app.im.ui.fragment.emoji;

import com.zd.app.im.ui.fragment.emoji.EmojiFragment;

import java.util.List;

import app.mvp.base.PermissionListener;

/**
 * Outcome of asking for the microphone: granted switches the chat input between voice and text,
 * denied tells the user.
 */
public class RecordPermissionListener implements PermissionListener {
    private final EmojiFragment mFragment;

    public RecordPermissionListener(EmojiFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onGranted() {
        mFragment.record();
    }

    @Override
    public void onDenied(List<String> deniedList) {
        mFragment.showDeny();
    }
}
