/*
 * Shows one contact's detail page, started with either a Chat or a Friends object as its
 * parameter. With only a Chat, initViews asks the presenter for group-chat data or for the
 * friend's info. setFriends later stores the Friends, refreshes the page through showInfo and
 * posts an event. Clicks and switches route to the presenter (remark, add or remove friend,
 * no-disturb, blacklist) or open other screens. The search and clear-history handlers take the
 * bare JID from mChat first and fall back to mFriends.
 */
package com.zd.app.im.ui.fragment.detial.single;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.ui.dialog.edit.EditDialogFragment;
import com.zd.app.im.ui.fragment.con_search.ConversionSearchFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.pic.vp.PicFragment;
import com.zd.app.im.ui.view.NoUnderlineSpan;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.core.base.EventBus;
import lib.core.app.im.event.EventMessage;
import app.im.ui.message.delete.DeleteMessageDialog;
import client.core.app.im.ui.fragment.detail.single.DetailBinder;
import client.core.app.im.ui.fragment.detail.single.DetailPresenter;
import client.core.app.im.ui.fragment.detail.single.DetailView;
import app.util.ImageLoader;
import app.common.core.ui.dialog.ConfirmDialog;
import imsdk.ImClient;

public class DetailFragment extends BaseFragment<DetailPresenter> implements DetailView {

    public static final String TAG = "DetailFragment";
    @BindView(R2.id.detial_topbar)
    public TopBackBar mDetialTopbar;
    @BindView(R2.id.detial_ico)
    public RoundImageView mDetialIco;
    @BindView(R2.id.detial_id)
    public TextView mDetialId;
    @BindView(R2.id.detial_nickName)
    public TextView mDetialNickName;
    @BindView(R2.id.detial_me)
    public RelativeLayout mDetialMe;
    @BindView(R2.id.detial_lcoal)
    public TextView mDetialLcoal;
    @BindView(R2.id.detial_content)
    public TextView mDetialContent;
    @BindView(R2.id.detial_clear_cache)
    public TextView mDetialClearCache;
    @BindView(R2.id.detial_disturbing)
    public TextView mDetialDisturbing;
    @BindView(R2.id.detial_line)
    public View mDetialLine;
    @BindView(R2.id.detial_shield)
    public TextView mDetialShield;
    @BindView(R2.id.detial_chat)
    public Button mDetialChat;
    @BindView(R2.id.detial_focus)
    public Button mDetialFocus;
    @BindView(R2.id.detial_disturbing_slide)
    public SlideSwitchButton mDetialDisturbingSlide;
    @BindView(R2.id.detial_shield_slide)
    public SlideSwitchButton mDetialShieldSlide;
    @BindView(R2.id.detial_ck_nick_name)
    public TextView mDetialCkNickName;

    /**
     * Set when the parameter is a Chat; the parameter fills only one of mChat and mFriends, though
     * setFriends can fill mFriends later.
     */
    public Chat mChat;
    public Friends mFriends;
    public DeleteMessageDialog mDeleteMessage;
    public EditDialogFragment mDialogFragment;
    /**
     * Read from the activity intent's "from" extra, only in the Chat case; 0, the default, makes
     * the chat button reopen the conversation.
     */
    public int fromView = 0;
    /**
     * Created on the first delete request and reused afterwards.
     */
    public ConfirmDialog alertDialog;
    @BindView(R2.id.detial_album)
    public TextView mDetialAlbum;
    @BindView(R2.id.phone_top_divider)
    public View mPhoneTopDivider;
    @BindView(R2.id.phone_bottom_divider)
    public View mPhoneBottomDivider;

    /**
     * Packs account and gid into a single-type Chat and passes it as this fragment's parameter, so
     * getBundleData takes its Chat branch.
     */
    public static Intent getIntent(Context mContext, String account, String gid) {
        Chat mChat = new Chat(Chat.CHATTYPE_SINGLE, account, gid);
        return getParIntent(mContext, mChat, DetailFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dital, container, false);
        // The unbinder is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    /**
     * The flag is ignored and true is always passed up.
     */
    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        if (mParamData instanceof Chat) {
            mChat = (Chat) mParamData;
            fromView = getActivity().getIntent().getIntExtra("from", 0);
        } else if (mParamData instanceof Friends) {
            mFriends = (Friends) mParamData;
        }
    }

    @Override
    public void initEvents() {
        // Opens the message search for this contact's bare JID; nothing happens when neither
        // source yields a non-empty JID.
        mDetialContent.setOnClickListener(view -> {
            String mJid = "";
            if (mChat != null) {
                mJid = mChat.getBareJid();
            } else if (mFriends != null) {
                mJid = mFriends.getBareJid();
            }
            if (TextUtils.isEmpty(mJid)) return;
            targetFragment4S(ConversionSearchFragment.class.getName(), mJid);
        });
        mDetialCkNickName.setOnClickListener(view -> {
            mDialogFragment = EditDialogFragment.getInstance(getString(R.string.input_remarks_name)
                    , getString(R.string.input_remarks_name_hint), true);
            mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
            // Empty input only shows a message; the remark is sent to the presenter for mFriends
            // only when text was entered.
            mDialogFragment.setOkOnclick((view1, content) -> {
                if (TextUtils.isEmpty(content)) {
                    showMsg(R.string.market_name_not_empty);
                    return;
                }
                mPresenter.updateRemark(mFriends, content);
            });
        });
        mDetialIco.setOnClickListener(view -> {
            // Previewing the avatar needs a loaded Friends; until then a tap does nothing.
            if (mFriends == null)
                return;
            targetFragment4SList(PicFragment.class.getName(), PicFragment.getSingleLogoData(mFriends.avatar));
        });
        mDetialChat.setOnClickListener(view -> {
            // Without a Chat, a new single chat is built from the friend's account and nickname.
            // With a Chat, the conversation is opened again only for a group chat or when fromView
            // is 0, and the chat's type is first forced to single. In every case the activity is
            // finished.
            if (mChat == null) {
                if (mFriends != null) {
                    Chat chat = new Chat(Chat.CHATTYPE_SINGLE, mFriends.getAccount(), mFriends.getNickName());
                    targetFragment4P(ConversionFragment.class.getName(), chat);
                }
            } else {
                mActivity.finish();
                if (mChat.getType() == Chat.CHATTYPE_GROUP || fromView == 0) {
                    mChat.setType(Chat.CHATTYPE_SINGLE);
                    targetFragment4P(ConversionFragment.class.getName(), mChat);
                }
            }
            mActivity.finish();
        });
        mDetialFocus.setOnClickListener(view -> {
            // Not yet a friend: toggleFriend is called at once; already a friend: the confirm
            // dialog must be accepted first.
            if (mFriends == null) return;
            if (!mFriends.isMyFriends()) {
                mPresenter.toggleFriend(mFriends);
            } else {
                delFriend();
            }
        });
        // Switching on calls setNoDisturb and off calls cancelNoDisturb, both with the current
        // mFriends.
        mDetialDisturbingSlide.setSlideListener((isOpen, view) -> {
            if (isOpen) {
                mPresenter.setNoDisturb(mFriends);
            } else {
                mPresenter.cancelNoDisturb(mFriends);
            }
        });
        // On adds the contact to the blacklist, off removes it.
        mDetialShieldSlide.setSlideListener((isOpen, view) -> {
            if (isOpen) {
                mPresenter.addToBlacklist(mFriends);
            } else {
                mPresenter.removeFromBlacklist(mFriends);
            }
        });
        // Refers to mDeleteMessage, which is assigned just below; this works because the listener
        // runs only on a later tap.
        mDetialClearCache.setOnClickListener(view -> mDeleteMessage.show());

        // On confirm, the JID and a name key come from mChat (bare JID and id) or else from
        // mFriends (bare JID and account). The JID's history is cleared, the key is appended to a
        // content URI whose change is sent to observers, and the activity closes. With no JID the
        // handler stops right after the toast.
        mDeleteMessage = new DeleteMessageDialog(mActivity, R.style.ButtomDialogStyle, v -> {
            showMsg(R.string.delete_message_ok);
            String mJid = "";
            String nickName = "";
            if (mChat != null) {
                mJid = mChat.getBareJid();
                nickName = mChat.getId();
            } else if (mFriends != null) {
                mJid = mFriends.getBareJid();
                nickName = mFriends.getAccount();
            }
            if (TextUtils.isEmpty(mJid)) return;
            ImClient.getInstance().getMessageStore().clearHistory(mJid, true);
            Uri uri = Uri.withAppendedPath(Uri.parse("content://com.zongdashangcheng.app.notify.provider/cleanmsg/id"), nickName);
            mActivity.getContentResolver().notifyChange(uri, null);
            mActivity.finish();
        });
        mDetialAlbum.setOnClickListener(view -> {
            if (mFriends!=null){
                // Opens an activity by class name through ActivityRouter, passing the friend's
                // user name and account as extras; only runs with a loaded Friends.
                Intent intent = ActivityRouter.getIntent(mActivity, "com.zd.app.my.dynamic.MyDynamic");
                intent.putExtra("username", mFriends.userName);
                intent.putExtra("uid", mFriends.account);
                startActivity(intent);
            }
        });
    }

    /**
     * The dialog is built and wired once, and later calls just show it again. Confirm dismisses it
     * and then toggles the friendship, which removes the friend because this path is reached only
     * when isMyFriends is true.
     */
    private void delFriend() {
        if (alertDialog == null) {
            (alertDialog = new ConfirmDialog(mActivity, "确定删除该好友吗")).init();
            alertDialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    alertDialog.dismiss();
                    mPresenter.toggleFriend(mFriends);
                }

                @Override
                public void onCancel() {
                    alertDialog.dismiss();
                }
            });
        }
        alertDialog.show();
    }

    @Override
    public void initViews() {
        // Created before the first presenter call below.
        new DetailBinder(DetailFragment.this);
        mDetialTopbar.setBackClickListener(view -> mActivity.finish());
        mDetialTopbar.setTitle(R.string.detial_title, R.color.default_titlebar_title_color);
        setRightDrawable(mDetialContent, R.drawable.righter_arrow_selector);
        setRightDrawable(mDetialClearCache, R.drawable.righter_arrow_selector);
        mPresenter.initData();
        // With only a Chat, the presenter loads either the group chat (id and gid) or the friend's
        // info by id. showInfo below then hides the phone row until Friends data arrives.
        if (mFriends == null) {
            if (mChat.getType() == Chat.CHATTYPE_GROUP) {
                mPresenter.loadGroupChat(mChat.getId(), mChat.getGid());
            } else {
                mPresenter.loadFriendInfo(mChat.getId());
            }
        }
        showInfo();
        //相册入口
        mDetialAlbum.setVisibility(View.GONE);
    }

    public void changeShildStatus(int check) {
    }

    /**
     * Sets the no-disturb switch to the opposite of the shield switch; with shield checked, the
     * disturb switch is set off.
     */
    public void changeDisturbStatus() {
        mDetialDisturbingSlide.setDefaultState(!mDetialShieldSlide.isChecked());
    }

    /**
     * Refreshes everything that depends on mFriends. It is called again from setFriends, so each
     * branch sets both sides of every visibility choice.
     */
    private void showInfo() {
        if (mFriends != null) {
            ImageLoader.loadUserAvatar(mActivity, mFriends.getAvatar(), mDetialIco);
            String name = mFriends.nickName;
            // Falls back to the user name when the nickname is empty.
            name = TextUtils.isEmpty(name) ? mFriends.userName : name;
            mDetialId.setText(name);
            //显示备注的名字
            if (!TextUtils.isEmpty(mFriends.remarkName)) {
                mDetialNickName.setText(mFriends.remarkName);
            } else {
                mDetialNickName.setText(R.string.gdetial_setting_remark);
            }
            Logger.debug(TAG, mFriends.toString());
            // Only the value 1 turns a switch on; any other value leaves it off.
            mDetialDisturbingSlide.setDefaultState(mFriends.isBother == 1);
            mDetialShieldSlide.setDefaultState(mFriends.isShield == 1);
            Logger.debug(TAG, mFriends.toString());
            if (!mFriends.isMyFriends()) {
                mDetialFocus.setText(R.string.im_friends_add_btn);
            } else {
                mDetialFocus.setText(R.string.im_friends_del_btn);
            }
            // The phone row and its two dividers show only for an existing friend with a non-empty
            // mobile number; every other case hides all three.
            if (!TextUtils.isEmpty(mFriends.mobile) && mFriends.isMyFriends()) {
                mDetialLcoal.setVisibility(View.VISIBLE);
                mPhoneTopDivider.setVisibility(View.VISIBLE);
                mPhoneBottomDivider.setVisibility(View.VISIBLE);
                mDetialLcoal.setText(
                        String.format(getString(R.string.detial_show_phone), mFriends.mobile));
                NoUnderlineSpan underlineSpan = new NoUnderlineSpan();
                //去掉下划线
                if (mDetialLcoal.getText() instanceof Spannable) {
                    Spannable spannable = (Spannable) mDetialLcoal.getText();
                    spannable.setSpan(underlineSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                mDetialLcoal.setVisibility(View.GONE);
                mPhoneTopDivider.setVisibility(View.GONE);
                mPhoneBottomDivider.setVisibility(View.GONE);
            }
        } else {
            mDetialLcoal.setVisibility(View.GONE);
            mPhoneTopDivider.setVisibility(View.GONE);
            mPhoneBottomDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback: stores the Friends and hands it to the presenter to save. It then
     * redraws the page and posts EventMessage 12 on the default EventBus.
     */
    @Override
    public void setFriends(Friends mFriends) {
        this.mFriends = mFriends;
        mPresenter.saveFriends(mFriends);
        showInfo();
        EventBus.getDefault().post(new EventMessage(12));
    }
}
