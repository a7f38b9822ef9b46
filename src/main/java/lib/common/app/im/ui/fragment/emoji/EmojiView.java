package lib.common.app.im.ui.fragment.emoji;

import app.core.base.ui.view.BaseUiView;

/**
 * The chat input: it holds the presenter that sends what was entered and empties its text field
 * once the text went out.
 */
public interface EmojiView extends BaseUiView {
    void setPresenter(EmojiPresenter presenter);

    void clearEditText();
}
