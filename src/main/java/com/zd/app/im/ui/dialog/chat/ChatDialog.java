/*
 * Shows a chat-actions dialog for one conversation, three quarters of the screen wide, with action
 * labels in a ListView, and passes the tapped one to a presenter. newInstance packs the chat id,
 * the unread flag and the group flag into the fragment arguments. initViews reads them back,
 * creates the presenter and builds the label list. The click listener in initEvents matches the
 * tapped label against the stored label strings, calls the matching presenter method, then closes
 * the dialog.
 */
package com.zd.app.im.ui.dialog.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseDialogFragment;
import app.im.ui.chat.dialog.ChatDialogContract;
import app.im.ui.chat.dialog.ChatDialogPresenter;
import app.im.ui.chat.dialog.ChatDialogView;
import app.im.ui.chat.dialog.adapter.ChatActionAdapter;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 会话弹框
 */
public class ChatDialog extends BaseDialogFragment<ChatDialogView> implements ChatDialogContract {

    /**
     * Argument keys written by newInstance and read back in initViews; both sides must use these
     * same constants.
     */
    public static final String PARAM_CHAT_ID = "PARAM_CHAT_ID";
    public static final String PARAM_CHAT_HASUNREAD = "PARAM_CHAT_HASUNREAD";
    public static final String PARAM_CHAT_GROUP = "PARAM_CHAT_GROUP";

    @BindView(R2.id.dialog_chat)
    public ListView mDialogChat;

    public String mChatId;
    /**
     * Labels shown in the list; clicks are resolved by string equality against the label fields,
     * so a label's text decides its action.
     */
    public List<String> mListContent;
    public ChatActionAdapter mChatTipAdapter;
    public String mDeletMessage;
    public String mRead;
    public String mUnRead;
    public String mDeleteConversion;
    public Boolean mHasUnread = false;

    public Boolean mIsGroup = false;

    public static ChatDialog newInstance(String chatId, boolean hasUnread, boolean isGroup) {
        ChatDialog chatDialog = new ChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CHAT_ID, chatId);
        bundle.putBoolean(PARAM_CHAT_HASUNREAD, hasUnread);
        bundle.putBoolean(PARAM_CHAT_GROUP, isGroup);
        chatDialog.setArguments(bundle);
        return chatDialog;
    }

    @Override
    public void initEvents() {

        mDialogChat.setOnItemClickListener((adapterView, view, position, l) -> {
            // Guards against a position outside the label list before indexing into it.
            if (position < 0 || position >= mListContent.size()) {
                return;
            }

            // Each branch runs one presenter action and then dismisses; a label that matches none
            // of the fields leaves the dialog open.
            if (mListContent.get(position).equals(mDeleteConversion)) {
                mPresenter.deleteConversation(mChatId);
                dismiss();
            } else if (mListContent.get(position).equals(mDeletMessage)) {
                mPresenter.deleteMessage(mChatId);
                dismiss();
            }else if (mListContent.get(position).equals(mRead)) {
                mPresenter.markRead(mChatId,mIsGroup);
                dismiss();
            }else if (mListContent.get(position).equals(mUnRead)) {
                mPresenter.markUnread(mChatId,mIsGroup);
                dismiss();
            }

        });

    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChatId = bundle.getString(PARAM_CHAT_ID);
            mHasUnread = bundle.getBoolean(PARAM_CHAT_HASUNREAD, false);
            mIsGroup = bundle.getBoolean(PARAM_CHAT_GROUP, false);
        }

        // Without arguments or a chat id there is nothing to act on, so the dialog closes before
        // any presenter or adapter is created.
        if (bundle == null || mChatId == null) {
            dismiss();
            return;
        }

        new ChatDialogPresenter(this);
        mRead = getString(R.string.read_conversion);
        mUnRead = getString(R.string.unread_conversion);
        // The list starts with only the delete-message label; the read and unread labels are
        // loaded into fields but not added here.
        mListContent = new ArrayList<>();
        mDeletMessage = getString(R.string.delete_message);
        mListContent.add(mDeletMessage);

        mChatTipAdapter = new ChatActionAdapter(mActivity, mListContent);
        mDialogChat.setAdapter(mChatTipAdapter);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat, container, false);
        // Binding happens before the base onCreateView call, and the returned Unbinder is kept in
        // mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            //宽度
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1080-pixel-wide display gives a dialog 810 pixels wide, and the height
            // follows the content.
            int width = (int) (dm.widthPixels * 0.75);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        }

    }

}
