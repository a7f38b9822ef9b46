package com.zd.app.im.ui.fragment.emoji;

/**
 * The panel page of the small emojis (set 1) that go into the typed text.
 */
public class EmojiContentFragment extends EmojiPhizFragment {
    public EmojiContentFragment() {
        mEmotionMapType = 1;
    }
}
