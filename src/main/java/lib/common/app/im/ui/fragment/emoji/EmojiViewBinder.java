package lib.common.app.im.ui.fragment.emoji;

/**
 * Joins a chat input to its presenter: the view gets a new EmojiPresenterImpl.
 */
public class EmojiViewBinder {
    public EmojiViewBinder(EmojiView view) {
        new EmojiPresenterImpl(view);
    }
}
