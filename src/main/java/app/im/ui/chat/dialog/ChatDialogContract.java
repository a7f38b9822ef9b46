package app.im.ui.chat.dialog;

import app.mvp.base.MvpView;

/** The long-press dialog of a conversation in the conversation lists. */
public interface ChatDialogContract extends MvpView<ChatDialogView> {
}
