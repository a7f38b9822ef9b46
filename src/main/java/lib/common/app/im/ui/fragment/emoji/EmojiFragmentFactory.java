/*
 * A single shared factory that maps a panel page code to a newly built fragment on every call.
 */
package lib.common.app.im.ui.fragment.emoji;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ui.fragment.emoji.EmojiContentFragment;
import com.zd.app.im.ui.fragment.emoji.EmojiFunctionFragment;
import com.zd.app.im.ui.fragment.emoji.EmojiPhizFragment;

/**
 * Makes the pages of the chat input's panel by code: 1 small emojis, 2 functions (fewer in
 * groups), 3 big emojis.
 */
public class EmojiFragmentFactory {
    private static final EmojiFragmentFactory INSTANCE = new EmojiFragmentFactory();

    public static EmojiFragmentFactory getInstance() {
        return INSTANCE;
    }

    public BaseFragment create(int code, boolean isGroup) {
        switch (code) {
            case 1:
                return new EmojiContentFragment();
            case 2:
                // Only the function page receives isGroup; the two pages built by newInstance also
                // receive the code they were made for.
                return EmojiFunctionFragment.newInstance(code, isGroup);
            case 3:
                return EmojiPhizFragment.newInstance(code);
            default:
                // Any code other than 1, 2 or 3 throws, so callers must pass only those.
                throw new IllegalArgumentException("no emoji page " + code);
        }
    }
}
