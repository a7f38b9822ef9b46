/*
 * Runs a one-to-one or group chat screen. Static builders put a Chat or GoodsSend payload into a
 * launch intent. getBundleData turns that payload into mChat and mAccount. initViews then wires
 * the message list, pull-to-refresh, title bar and emoji input fragment, and asks the presenter
 * for contact or group info and the messages. Presenter callbacks update the title, the adapter's
 * name and avatar map and the input area. Row actions open a context menu or resend dialog, and
 * their results return through onActivityResult, which edits the conversation through ImClient's
 * ConversationDao. Lifecycle hooks mark the conversation read, log in to IM again on resume, and
 * on destroy detach listeners, post unread counts and unregister the headset receiver.
 */
package com.zd.app.im.ui.fragment.conversion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.broadcast.HeadsetReceiver;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.GroupMember;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.pojo.DelXsyMsg;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.im.pojo.NameIco;
import com.zd.app.im.pojo.RefershGroupUser;
import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.app.im.ui.dialog.conmenu.ContextMenu;
import com.zd.app.im.ui.dialog.readpacket.DrawRedPacketDialog;
import com.zd.app.im.ui.dialog.resent.AlertDialog;
import com.zd.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.zd.app.im.ui.fragment.detial.group.GDetialFragment;
import com.zd.app.im.ui.fragment.detial.single.DetailFragment;
import com.zd.app.im.ui.fragment.emoji.EmojiFragment;
import com.zd.app.im.ui.fragment.group.circle.GroupCircleFragment;
import com.zd.app.im.ui.fragment.red_envelopes.detial.RedEnvelopesDetialFragment;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;
import com.zd.im.chat.XsyImConversation;
import com.zd.im.chat.XsyMessage;

import lib.core.app.AccountManager;
import app.core.base.EventBus;
import core.shared.app.im.AppContext;
import app.lib.core.im.ImLoginHelper;
import app.lib.core.im.model.ErrorEvent;
import lib.core.app.im.event.EventMessage;
import app.chat.contract.ChatDetailPresenter;
import app.chat.contract.ChatDetailPresenterImpl;
import app.chat.contract.ChatDetailView;
import app.chat.contract.MessageUtils;
import app.chat.message.adapter.ConversationAdapter;
import app.core.common.chat.util.WindowHelper;
import app.util.Logger;
import app.util.PrefUtil;
import app.util.ScreenUtils;
import app.util.crypto.PasswordEncoder;
import app.common.core.ui.dialog.ConfirmDialog;
import imsdk.ImClient;
import app.core.im.db.ConversationDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * 聊天详情
 */
public class ConversionFragment extends BaseFragment<ChatDetailPresenter> implements ChatDetailView {
    public static final String TAG = "ConversionFragment";
    /** 加载历史消息 */
    @BindView(R2.id.con_ptr_refersh)
    public PtrClassicFrameLayout mConPtrRefersh;
    /** 聊天消息列表 */
    @BindView(R2.id.lv_con_list)
    public ListView mLvConList;
    /** 聊天内容容器 */
    @BindView(R2.id.con_list_parent)
    public LinearLayout mConListParent;
    @BindView(R2.id.chat_block_parent)
    public LinearLayout mChatBlockParent;
    @BindView(R2.id.conversion_topbar)
    public TopBackBar mConversionTopbar;
    /**
     * Peer or group id for this chat. For single chats it is the mChat id after numeric
     * normalisation in getBundleData. It is compared with the current user id to block chatting
     * with oneself.
     */
    public String mAccount;
    /**
     * Created in initViews. Most row, refresh and result handling goes through it, so those paths
     * expect initViews to have run.
     */
    public ConversationAdapter mAdapter;
    /**
     * Set in getBundleData from the launch payload. initViews and the lifecycle methods read it,
     * so it must be set before the views are built.
     */
    public Chat mChat;
    /**
     * Filled by setGroupInfo. The friend-circle click reads groupId from it, inside a try so a
     * missing group is ignored.
     */
    public ImGroup mGroup;
    public Friends mFriends;
    @BindView(R2.id.frame_emoji_container)
    public FrameLayout mFrameEmojiContainer;
    /**
     * Created in initViews and bound to the content and list views in initEvents. The back-press
     * and keyboard logic query it, so they assume initViews has run.
     */
    public EmojiFragment mEmojiFragment;
    /**
     * Kept while the group-error dialog is showing, so repeated onGroupInfoError calls do not
     * stack dialogs. Both buttons clear it.
     */
    public ConfirmDialog mErrorDialog;
    /**
     * Present only when the screen was opened with a goods payload; getBundleData sends it as a
     * goods message at once.
     */
    public GoodsSend mGoodsSend;
    @BindView(R2.id.pengyouquan)
    public LinearLayout pengyouquan;
    @BindView(R2.id.xiaoxi)
    public LinearLayout xiaoxi;
    @BindView(R2.id.groupMenuLin)
    public LinearLayout groupMenuLin;

    /**
     * Builds a launch intent whose payload is a GoodsSend. getBundleData later turns it into a
     * single chat with the goods owner.
     */
    public static Intent getGoodsIntent(Context context, GoodsSend send) {
        return BaseFragment.getParIntent(context, send, ConversionFragment.class.getName());
    }
    /**
     * 机器人群聊
     * @param context
     * @param account
     * @param name
     * @return
     */
    public static Intent getRobotGroupIntent(Context context, String account, String name) {
        // A robot group is still built as a single-type Chat, only flagged with
        // setIsRobotGroup(1). MessageUtils.isNotRobotChat then decides the title bar and footer
        // layout in initViews.
        Chat chat = new Chat(CHATTYPE_SINGLE, account, name);
        chat.setIsRobotGroup(1);
        return BaseFragment.getParIntent(context, chat, ConversionFragment.class.getName());
    }

    /**
     * 单聊
     *
     * @param context
     * @param account
     * @param name
     * @return
     */
    public static Intent getNoramlIntent(Context context, String account, String name) {
        return BaseFragment.getParIntent(context, new Chat(CHATTYPE_SINGLE, account, name), ConversionFragment.class.getName());
    }

    public static Intent getBusinessIntent(Context context, String account, String name) {
        // Same as the normal single chat, but the extra true flag marks it as a business chat.
        // setFirendsInfo returns early for business chats, before changing the block area or the
        // emoji fragment.
        return BaseFragment.getParIntent(context, new Chat(CHATTYPE_SINGLE, account, name, true), ConversionFragment.class.getName());
    }

    /**
     * 打开群聊
     *
     * @param context
     * @param account
     * @param name
     * @return
     */
    public static Intent getGroupIntent(Context context, String account, String name) {
        return BaseFragment.getParIntent(context, new Chat(CHATTYPE_GROUP, account, name), ConversionFragment.class.getName());
    }

    @Override
    public boolean needAutoHide() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared media player whenever the screen comes back.
        AppContext.getInstance().getMediaPlayer().reset();
        // Makes sure the IM client is logged in for the signed-in account each time the screen
        // resumes.
        checkImServiceIsRunning(getActivity(), AccountManager.getInstance().getAccount());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks every message in this conversation as read when the screen leaves view, so the
        // unread counts posted in onDestroy leave out this chat.
        if (mChat != null && mChat.getId() != null) {
            XsyImConversation c = ImClient.getInstance().getConversationDao().getConversation(mChat.getBareJid());
            if (c != null) {
                c.markAllMessagesAsRead();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener exists only if reGainSoftHeight installed it, that is, when no keyboard
        // height was saved yet. removeOnGlobalLayoutListener exists from API 16 on; older levels
        // use the deprecated name.
        if (mLayoutChangeListener != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
            } else {
                mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
            }
        }
        ConversationDao dao = null;
        try {
            dao = ImClient.getInstance().getConversationDao();
            // With group support, single and group unread totals are posted separately. Otherwise
            // one total is posted and the group count is 0. Any failure here is only printed, so
            // the rest of teardown still runs.
            if (ImClient.getInstance().isGroupSupported()) {
                int cSize = dao.getSingleUnreadCount();
                int gSize = dao.getGroupUnreadCount();
                EventBus.getInstance().post(new ErrorEvent(cSize, gSize));
            } else {
                int cSize = dao.getTotalUnreadCount();
                EventBus.getInstance().post(new ErrorEvent(cSize, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mDelMessage is set by showYwDelMsg. The deletion is posted once, on destroy, with the
        // chat id and a flag for group chats.
        if (mDelMessage != null) {
            EventBus.getInstance().post(new DelXsyMsg(mDelMessage, mChat.getId(), mChat.getType() == CHATTYPE_GROUP));
        }
        // Pairs with the registerReceiver call in initViews. It is skipped when initViews finished
        // early for a self-chat, because the receiver was then never created.
        if (mHeadsetReceiver != null) {
            getActivity().unregisterReceiver(mHeadsetReceiver);
        }
    }

    /**
     * Request codes for activities started from this screen. Only REQUEST_CODE_CONTEXT_MENU is
     * checked in onActivityResult here.
     */
    public static final int REQUEST_CODE_EMPTY_HISTORY = 2;
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    public static final int REQUEST_CODE_MAP = 4;
    public static final int REQUEST_CODE_TEXT = 5;
    public static final int REQUEST_CODE_VOICE = 6;
    public static final int REQUEST_CODE_PICTURE = 7;
    public static final int REQUEST_CODE_LOCATION = 8;
    public static final int REQUEST_CODE_NET_DISK = 9;

    public static final int REQUEST_CODE_FILE = 10;
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    public static final int REQUEST_CODE_PICK_VIDEO = 12;
    public static final int REQUEST_CODE_DOWNLOAD_VIDEO = 13;
    public static final int REQUEST_CODE_VIDEO = 14;
    public static final int REQUEST_CODE_DOWNLOAD_VOICE = 15;
    public static final int REQUEST_CODE_SELECT_USER_CARD = 16;

    public static final int REQUEST_CODE_SEND_USER_CARD = 17;
    public static final int REQUEST_CODE_CAMERA = 18;

    public static final int REQUEST_CODE_LOCAL = 19;

    public static final int REQUEST_CODE_CLICK_DESTORY_IMG = 20;

    public static final int REQUEST_CODE_GROUP_DETAIL = 21;

    public static final int REQUEST_CODE_SELECT_VIDEO = 23;
    public static final int REQUEST_CODE_SELECT_FILE = 24;
    public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

    /**
     * Result codes the context-menu activity answers with. onActivityResult chooses copy, delete,
     * forward or revoke by these. RESULT_CODE_RESENT_MSG is also used as the request code of the
     * resend dialog.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;
    public static final int RESULT_CODE_OPEN = 4;
    public static final int RESULT_CODE_DWONLOAD = 5;
    public static final int RESULT_CODE_TO_CLOUD = 6;
    public static final int RESULT_CODE_EXIT_GROUP = 7;
    public static final int RESULT_CODE_REVOKE=8;
    public static final int RESULT_CODE_RESENT_MSG=9;

    /**
     * Intent extra that carries the adapter position of the message a dialog or menu acts on.
     */
    public static final String MSG_POSITION = "MSG_POSITION";

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Lets the emoji fragment consume the back press first, for example to close its own
        // panel. The activity finishes only when the fragment does not intercept.
        if (!mEmojiFragment.isInterceptBackPress()) {
            mActivity.finish();
        }
    }

    @Override
    public void updateView() {
        // Lets the adapter refresh on its own schedule instead of at once.
        mAdapter.scheduleRefresh();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Compares the usable display height with the real height. The difference is the
        // navigation-bar height: for example, real 2160 and usable 2040 give 120. It returns 0
        // when there is no bar.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        return 0;
    }

    /**获取软键盘的高度，大于0时写入偏好设置*/
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // From SDK level 20 on, subtract the height of the soft buttons bar (if any)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        if (softInputHeight < 0) {
            Logger.debug(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            PrefUtil.edit(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    public ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    @Override
    public void setFirendsInfo(Friends result) {
        // Builds the name and avatar the adapter shows for the peer, and uses the same display
        // name as the title.
        mFriends = result;/**保存当前你需要显示的模型*/
        NameIco ico = new NameIco();
        ico.ico = mFriends.avatar;
        ico.tag = false;
        ico.name = MessageUtils.getFriendDisplayName(mFriends);
        mAdapter.setNameIco(ico);
        String name = MessageUtils.getFriendDisplayName(mFriends);
        mConversionTopbar.setTitle(name, R.color.default_titlebar_title_color);
        // Business chats keep the default input setup. The stranger-chat and emoji-fragment
        // settings below are skipped.
        if (mChat.isBussines()) {
            return;
        }
        /** 对方不是好友时 */
        if (1 != mFriends.relation && AppContext.getInstance().getConfig().isStrangerChatAllowed()) {
            mChatBlockParent.setVisibility(View.GONE);
            mEmojiFragment.setAccount(mFriends.account);
        }
        // Clearing the group makes the emoji fragment treat this screen as a single chat.
        mEmojiFragment.setFriends(mFriends);
        mEmojiFragment.setImGroup(null);
    }

    @Override
    public void setGroupInfo(ImGroup result) {
        // The reverse of setFirendsInfo: the friend is cleared and the group is set on the emoji
        // fragment. A null group name shows an empty title.
        mGroup = result;
        mEmojiFragment.setFriends(null);
        mEmojiFragment.setImGroup(mGroup);
        mConversionTopbar.setTitle(mGroup.groupName == null ? "" : mGroup.groupName, R.color.default_titlebar_title_color);
    }

    public InputMethodManager mInputMethodManager;
    public HeadsetReceiver mHeadsetReceiver;
    @Override
    public void initViews() {
        // Chatting with oneself is refused. The activity closes before any receiver or view setup,
        // so onDestroy finds no receiver to unregister.
        if (TextUtils.equals(mAccount, ImClient.getInstance().getCurrentUserId())) {
            mActivity.finish();
            return;
        }
        // Listens for headset plug events for as long as the fragment lives; onDestroy unregisters
        // it.
        mHeadsetReceiver = new HeadsetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.HEADSET_PLUG");
        getActivity().registerReceiver(mHeadsetReceiver, filter);
        // The block area starts hidden; setFirendsInfo is the only other place that sets its
        // visibility.
        mChatBlockParent.setVisibility(View.GONE);
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mConPtrRefersh.setLastUpdateTimeRelateObject(this);
        mConPtrRefersh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The refresh may start only when the list is scrolled to its top, as
                // PtrDefaultHandler checks.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }
        });
        // Pull feel: resistance 1.7, refresh once pulled to 1.2 times the header height, and the
        // header stays visible while loading. With setPullToRefresh(false), loading starts on
        // release rather than during the pull.
        mConPtrRefersh.setResistance(1.7f);
        mConPtrRefersh.setRatioOfHeaderHeightToRefresh(1.2f);
        mConPtrRefersh.setDurationToClose(200);
        mConPtrRefersh.setDurationToCloseHeader(1000);
        mConPtrRefersh.setPullToRefresh(false);
        mConPtrRefersh.setKeepHeaderWhenRefresh(true);
        // Detail icons default to the single-chat pair and are swapped for the group pair when the
        // chat is a group.
        int left = R.drawable.detial_single_normal;
        int right = R.drawable.detial_single_press;
        if (CHATTYPE_GROUP == mChat.getType()) {
            left = R.drawable.detial_group_normal;
            right = R.drawable.detial_group_press;
        }
        // The back icon hides the keyboard before finishing, so the keyboard does not stay on
        // screen during the close.
        mConversionTopbar.setLeftIcon(R.mipmap.backs, v -> {
            hideSoftKeyboard();
            mActivity.finish();
        });
        mConversionTopbar.setTitle("", R.color.default_titlebar_title_color);

        //是否是机器人群聊
        if (MessageUtils.isNotRobotChat(mChat)) { // 非会话机器人
            // Normal chats get a detail button. Single chats open DetailFragment with an extra
            // argument of 1; groups open GDetialFragment.
            mConversionTopbar.setRightIcon(left, right, v -> {
                if (mChat.getType() == CHATTYPE_SINGLE) {
                    targetFragment4P(DetailFragment.class.getName(), mChat, 1);
                } else {
                    targetFragment4P(GDetialFragment.class.getName(), mChat);
                }
            });
            mFrameEmojiContainer.setVisibility(View.VISIBLE);
        } else { // 会话机器人,不显示群详情
            // Robot chats hide the input container and get a padded empty footer, 6 dp top and
            // bottom, so the last message is not flush with the bottom edge.
            TextView coView = new TextView(getActivity());
            coView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int y6 = ScreenUtils.dp2px(mActivity, 6);
            coView.setPadding(0, y6, 0, y6);
            mFrameEmojiContainer.setVisibility(View.GONE);
            mLvConList.addFooterView(coView);
            mLvConList.setFooterDividersEnabled(false);
        }
        boolean IS_SINGLE = mChat.getType() == CHATTYPE_SINGLE;
        // Maps the chat type onto the same 0 and 1 values as CHATTYPE_SINGLE and CHATTYPE_GROUP.
        // The value goes to the group menu and EmojiFragment.getInstance.
        int type = IS_SINGLE ? 0 : 1;

        //群聊时显示群菜单
        if(type==1){
            groupMenuLin.setVisibility(View.VISIBLE);
        }else {
            groupMenuLin.setVisibility(View.GONE);
        }
        // Opens the group circle for mGroup. If setGroupInfo has not run yet, the thrown exception
        // is swallowed and nothing opens.
        pengyouquan.setOnClickListener(v -> {
            try {
                targetFragment4S(GroupCircleFragment.class.getName(), mGroup.groupId);
            } catch (Exception e) {
            }
        });

        // The emoji fragment is created here but only attached in initEvents, which checks it for
        // null first.
        mEmojiFragment = EmojiFragment.getInstance(type, mAccount);
        mEmojiFragment.setChat(mChat);
        Log.d(TAG, "initViews() to init adapter");
        // The adapter callback scrolls to the last row 100 ms later, giving the list time to take
        // the new data. Both null checks guard against the view being unbound while the post
        // waits.
        mAdapter = new ConversationAdapter(this, mPresenter, mChat, conversation -> {
            if (mLvConList == null) {
                return;
            }
            mLvConList.postDelayed(() -> {
                int count = mAdapter.getCount();
                if (count > 0) {
                    if (mLvConList != null) {
                        mLvConList.setSelection(count - 1);
                    }
                }
            }, 100);
        });
        Log.d(TAG, "initViews() after init adapter");
        mLvConList.setAdapter(mAdapter);
        // Asks for group info for groups and friend info otherwise. The results come back through
        // setGroupInfo or setFirendsInfo.
        mPresenter.loadGroupOrFriendInfo(mAccount, CHATTYPE_GROUP == mChat.getType());/**得到群 或者 个人 信息*/
        mPresenter.loadData();
        Logger.debug(TAG, mChat.toString() + "");
        // gTipsType -1 means no tip. 3 sends the entry tip at once, 0 sends the group-created tip
        // after 1000 ms, and 1 sends an invitation tip with the current user's nickname.
        if (mChat.getType() == CHATTYPE_GROUP && -1 != mChat.getgTipsType()) {
            Account account = AccountManager.getInstance().getAccount();
            String groupOwner = mChat.getGroupOwner();
            // The tip text is the tip content followed by the art_enter_group string, sent as a
            // group tip to the chat's bare JID.
            if (3 == mChat.getgTipsType()) {
                String groupTipsMessage = mChat.getGroup_tips_content() + getString(R.string.art_enter_group);
                Logger.debug(TAG, groupTipsMessage + "");
                Logger.debug(TAG, mChat.toString() + "");
                mPresenter.sendTipMessage(CHATTYPE_GROUP, mChat.getBareJid(), groupTipsMessage);
            }
            else if (mChat.getgTipsType() == 0) {
                String groupTipsMessage = String.format(getString(R.string.group_create_success_join));
                Logger.debug(TAG, groupTipsMessage + "");
                Logger.debug(TAG, mChat.toString() + "");
                mConversionTopbar.postDelayed(() -> mPresenter.sendTipMessage(CHATTYPE_GROUP, mChat.getBareJid(), groupTipsMessage), 1000);
            } else if (1 == mChat.getgTipsType()) {/**被邀请进群 */
                // The format takes the inviter nickname from the signed-in account and the tip
                // content, in that order.
                String invite = String.format(getString(R.string.group_invitation), account.nickName, mChat.getGroup_tips_content());
                Logger.debug(TAG, invite + "");
                Logger.debug(TAG, mChat.toString() + "");
                // When the inviter id is "0", the invitation text goes through sendGroupInvite
                // instead of sendGroupInviteNeedConfirm.
                if (!"0".equals(mChat.getInvitateId())) {
                    mPresenter.sendGroupInviteNeedConfirm(mChat.getBareJid(), mChat.getInvitateId(), mChat.getGroupOwner(), invite);
                } else {
                    mPresenter.sendGroupInvite(CHATTYPE_GROUP, mChat.getBareJid(), invite);
                }
            }
        }
        /** 重新获取软键盘的高度 写进偏好设置 */
        reGainSoftHeight();
    }

    /** 重新获取的到软键盘的高度 */
    private void reGainSoftHeight() {
        // A saved keyboard height is reused; the listener below is installed only while the height
        // is still unknown.
        if (PrefUtil.getKeyboardHeight(mActivity) != 0) {
            return;
        }
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //当前可视的的高度
                int usableHeightNow = r.bottom - r.top;
                //当前窗口的有效高度
                int usableHeightSansKeyboard = ScreenUtils.getScreenHeight(mActivity);
                //弹出键盘时有效高度的的变化
                int heightDifference = usableHeightSansKeyboard - usableHeightNow;
                // The keyboard counts as shown when the visible area is over a third smaller than
                // the screen. For example, screen 1920 and visible 1000 give a difference of 920,
                // above 640.
                boolean isKeyBoardShow = heightDifference > usableHeightSansKeyboard / 3;
                if (isKeyBoardShow) {
                    // Called only to store the height in preferences; the return value is not
                    // used.
                    getSupportSoftInputHeight();
                }
            }
        };
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // Nothing to hide when the window's soft input mode is the hidden state. The call below
        // also needs a focused view for its window token, and it is skipped when the emoji
        // fragment intercepts back presses.
        if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        if (getActivity().getCurrentFocus() == null || mEmojiFragment.isInterceptBackPress()) {
            return;
        }
        mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 是否是群聊
     * @return
     */
    private boolean isGroup() {
        return mChat.getType() == CHATTYPE_GROUP;
    }

    /**
     * 更新数据
     */
    private void updateData() {
        /** 记录下数据条数 */
        XsyImConversation conversation = mAdapter.getConversation();
        // Uses the adapter's conversation if it has one. Otherwise it fetches one by bare JID and
        // chat type, with true passed as the last argument. A JaxmppException leaves it null,
        // which shows the no-more message.
        if (conversation == null) {
            XsyImConversation.EMConversationType type = isGroup() ? XsyImConversation.EMConversationType.GroupChat : XsyImConversation.EMConversationType.Chat;
            try {
                conversation = ImClient.getInstance().getConversationDao().getConversation(mChat.getBareJid(), type, true);
            } catch (JaxmppException e) {
                e.printStackTrace();
            }
        }
        if (null == conversation) {// 显示"没有更多的历史记录"
            showMsg(R.string.con_no_more);
            mLvConList.setSelection(0);
            mConPtrRefersh.refreshComplete();
            return;
        }
        // conSize is the number of messages already loaded and allSize the total stored. Equal
        // sizes mean there is no more history.
        final int conSize = conversation.getAllMessages().size();
        final int allSize = conversation.getAllMsgCount();
        Logger.debug(TAG, "conSize:\t" + conSize + "\tallSize:\t" + allSize);
        if (allSize <= conSize) {
            showMsg(R.string.con_no_more);
            mLvConList.setSelection(0);
            mConPtrRefersh.refreshComplete();
        } else {
            // loadEarlierMessages runs on the IO scheduler, and the selection is updated on the
            // main thread. refreshComplete is called on both success and error so the header
            // always closes.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    /** 再次查询 */
                    mAdapter.loadEarlierMessages();
                    e.onNext(new Object());
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(obj -> {
                // The views may be unbound if the fragment was destroyed while loading.
                if (mLvConList == null || mConPtrRefersh == null) {
                    return;
                }
                XsyImConversation conversation1 = mAdapter.getConversation();
                // Keeps the reader near the first old message. For example, 20 loaded that grow to
                // 40 give 40-20-1 = 19, so row 19 is selected. Growth to 21 gives 0 and then 1,
                // and no growth gives -1 and then 0.
                final int sizeOffSet = conversation1.getAllMessages().size() - conSize - 1;
                int target = sizeOffSet <= 0 ? sizeOffSet + 1 : sizeOffSet;
                mLvConList.setSelection(target);
                mConPtrRefersh.refreshComplete();
            }, throwable -> {
                Logger.debug(TAG, Log.getStackTraceString(throwable));
                if (mConPtrRefersh != null) {
                    mConPtrRefersh.refreshComplete();
                }
            });
        }
    }

    @Override
    public void initEvents() {
        // Attaches the emoji fragment created in initViews, binding it to the content and list
        // views first so it can resize them when its panel opens.
        if (mEmojiFragment != null) {
            mEmojiFragment.bindToContentView(mConListParent);
            mEmojiFragment.bindToListView(mLvConList);
            /** 把表情Fragment添加到底部 */
            setChildFragement(R.id.frame_emoji_container, mEmojiFragment);
        }
        // Touching the list hides the keyboard. Returning false lets the list still scroll and
        // take clicks.
        mLvConList.setOnTouchListener((v, event) -> {
            hideSoftKeyboard();
            return false;
        });
        // mAdapter is null when initViews finished early for a self-chat.
        if (mAdapter == null) {
            return;
        }
        mAdapter.setRowListener(new ConversationAdapter.RowActionListener() {
            /**
             * 文本消息弹出菜单
             * @param msg
             * @param position
             */
            @Override
            public void onRowRetry(XsyMessage msg, int position) {
                // Only text messages get the context menu. The menu gets the position, the type
                // ordinal and whether the message was received, and it answers through
                // REQUEST_CODE_CONTEXT_MENU.
                int itemType = msg.getType().ordinal();
                if (itemType == XsyMessage.Type.TXT.ordinal()) {
                    Log.d(TAG, "contextMenu() start");
                    startActivityForResult(new Intent(mActivity, ContextMenu.class).putExtras(ContextMenu.getBundle(position, itemType, MessageUtils.isReceived(msg))), REQUEST_CODE_CONTEXT_MENU);
                }
            }
            /**
             * 确认是否重新发送消息
             * @param msg
             * @param position
             */
            @Override
            public void onRowClick(XsyMessage msg, int position) {
                // The confirm dialog carries the position and is started with
                // RESULT_CODE_RESENT_MSG as request code; onActivityResult then resends the
                // message.
                Intent it = new Intent(mActivity, AlertDialog.class);
                it.putExtras(AlertDialog.getBundle(mActivity.getString(R.string.confirm_resend), mActivity.getString(R.string.resend), true, position));
                startActivityForResult(it, RESULT_CODE_RESENT_MSG);
            }
            @Override
            public void onAvatarClick(String accont) {
            }
            /**
             * 跳转到用户详情
             * @param userName
             */
            @Override
            public void onUserClick(String userName) {
                // The local Chat shadows the field. It keeps the current chat id and type but sets
                // the clicked user name, so the detail page knows which chat the user came from.
                int type = mChat.getType() == CHATTYPE_SINGLE ? CHATTYPE_SINGLE : CHATTYPE_GROUP;
                Chat mChat = new Chat(ConversionFragment.this.mChat.getId(), type, userName);
                targetFragment4P(DetailFragment.class.getName(), mChat);
            }
            @Override
            public boolean onRowLongClick(XsyMessage msg) {
                return false;
            }
        });
        // Marks the conversation read on entry, the same as onStop does on leave.
        if (mChat != null && mChat.getId() != null) {
            XsyImConversation conversation = ImClient.getInstance().getConversationDao().getConversation(mChat.getBareJid());
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
            } else {
                Log.d(TAG, "c == null");
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resend dialog is started with RESULT_CODE_RESENT_MSG as its request code and answers
        // RESULT_OK when the user confirms.
        if (RESULT_CODE_RESENT_MSG == requestCode && Activity.RESULT_OK == resultCode) {
            // Position -1 is used when the extra is missing. A null item is skipped.
            int position = data.getIntExtra(MSG_POSITION, -1);
            /**需要重新发送的消息*/
            XsyMessage xsyMessage = (XsyMessage) mAdapter.getItem(position);
            if (null != xsyMessage) {
                // Setting the status back to CREATE before resendMessage makes the row leave its
                // failed state; the scheduled refresh redraws it.
                xsyMessage.setStatus(XsyMessage.Status.CREATE);
                ImClient.getInstance().getConversationDao().resendMessage(xsyMessage);
                mAdapter.scheduleRefresh();
            }
        }
        if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
            if (resultCode == RESULT_CODE_COPY) { // 复制消息
                XsyMessage xsyMsg = (XsyMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1));
                if (null != xsyMsg) {
                    clipboardText(xsyMsg.getBody().getMessage());
                }
            } else if (resultCode == RESULT_CODE_DELETE) { // 删除消息
                XsyMessage xsyMsg = (XsyMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1));
                if (null != xsyMsg) {
                    // The message is removed from the stored conversation by its id, and the list
                    // is then refreshed from it.
                    ImClient.getInstance().getConversationDao().getConversation(mChat.getBareJid()).removeMessage(xsyMsg.getMsgId());
                    mAdapter.scheduleRefresh();
                }
            } else if (resultCode == RESULT_CODE_FORWARD) {
                /**点击转发消息 */
                XsyMessage xsyMsg = (XsyMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1));
                if (null != xsyMsg) {
                    targetFragment4P(ForwardFragment.class.getName(), xsyMsg);
                }
            } else if (resultCode == RESULT_CODE_REVOKE) {
                /**撤销消息 首先判断是否超过两分钟 */
                XsyMessage xsyMsg = (XsyMessage) mAdapter.getItem(data.getIntExtra(MSG_POSITION, -1));
                if (null != xsyMsg) {
                    // Revoke is allowed only within 2*60*1000 = 120000 ms of the message time. A
                    // message sent 90 seconds ago passes; one sent 3 minutes ago shows
                    // revoke_msg_err.
                    long revokeMsgTime = xsyMsg.getMsgTime();
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - revokeMsgTime < 2 * 60 * 1000) {
                        mPresenter.revokeMessage(mChat.getType() == CHATTYPE_SINGLE ? CHATTYPE_SINGLE : CHATTYPE_GROUP, mChat.getBareJid(), xsyMsg.getMsgId(), xsyMsg.getStanza_id());
                    } else {
                        showMsg(R.string.revoke_msg_err);
                    }
                }
            }
        }
    }

    /**
     * Set by showYwDelMsg and posted as a DelXsyMsg in onDestroy. Only the last flagged message is
     * kept.
     */
    public XsyMessage mDelMessage;

    @Override
    public void showYwDelMsg(XsyMessage msg, boolean isDell) {
        if (isDell) {
            mDelMessage = msg;
        }
    }
    /**
     * Chat type values used by the intent builders, the Chat objects and the presenter calls.
     * initViews maps the type onto the same 0 and 1.
     */
    public static final int CHATTYPE_SINGLE = 0;
    public static final int CHATTYPE_GROUP = 1;

    @Override
    public void onGroupInfoError(final String s, final String id) {
        // Only one error dialog is shown at a time. The field is cleared when either button is
        // pressed.
        if (mErrorDialog != null) {
            return;
        }
        Log.d(TAG, "error:" + s + "," + id);
        mErrorDialog = new ConfirmDialog(getActivity(), "群信息错误或已被管理员解散，是否删除会话？");
        mErrorDialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                // Confirm removes the group with the given id. A RuntimeException is only printed,
                // and the screen stays open.
                mErrorDialog.dismiss();
                mErrorDialog = null;
                try {
                    ImClient.getInstance().getGroupManager().removeGroup(id);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                mErrorDialog.dismiss();
                mErrorDialog = null;
                mActivity.finish();
            }
        });
        mErrorDialog.show();
        // Not cancelable, so the user must pick confirm or cancel, and mErrorDialog is always
        // cleared.
        mErrorDialog.setCancelable(false);
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof EventMessage) {
            int type = ((EventMessage) object).type;
            // An EventMessage of type 9 closes the screen; other types are ignored.
            if (9 == type) {
                mActivity.finish();
            }
        } else if (object instanceof RefershGroupUser) {
            RefershGroupUser refersh = (RefershGroupUser) object;
            // Only refreshes for this chat's group. The adapter check covers events that arrive
            // before initViews has run.
            if (!TextUtils.equals(mAccount, refersh.id)) {
                return;
            }
            if (mAdapter == null) {  /**还没来得及 初始化来*/
                return;
            }
            SimpleArrayMap map = mAdapter.getNameIcoMap();
            GroupMember member = refersh.mGroupMember;
            NameIco ico = new NameIco();
            ico.ico = member.avatar;
            ico.tag = false;
            // The shown name uses the group nickname first, then the personal nickname, then the
            // user name.
            if (!TextUtils.isEmpty(member.groupNickName)) { //群昵称
                ico.name = member.groupNickName;
            } else if (!TextUtils.isEmpty(member.nickName)) { // 个人昵称
                ico.name = member.nickName;
            } else {
                ico.name = member.userName; // 用户名
            }
            // Replaces or adds the member's entry in the adapter's map by account, then redraws so
            // existing rows use the new name and avatar.
            map.put(member.account, ico);
            Logger.debug(TAG, map + "============");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // WindowHelper is set up with the activity before the layout is inflated and bound.
        WindowHelper.init(getActivity());
        View parent = inflater.inflate(R.layout.fragment_conversion, container, false);
        // The unbinder is kept so the fragment can release the bindings later.
        mUnbinder = ButterKnife.bind(this, parent);
        return parent;
    }

    @Override
    public void toRedPacketDetial(final XsyMessage message, final String id, RedPacketInfo info) {
        // The draw dialog opens when mIsRec and mReceived are both 0, when mIsRec is 1, or when
        // mPacketStaus is 3. Every other case goes straight to the details page.
        if (((info.mIsRec == 0 && info.mReceived == 0) || info.mIsRec == 1) || info.mPacketStaus == 3) {
            DrawRedPacketDialog drawRedPacketDialog = DrawRedPacketDialog.getInstance(id, info, MessageUtils.isGroupChat(mChat));
            // After the dialog, a successful draw first sends a tip back. The details page opens
            // whether or not the draw succeeded.
            drawRedPacketDialog.setDraw(isSuccess -> {
                if (isSuccess) {
                    sendDrawMsg(message, info);
                }
                targetFragment4S(RedEnvelopesDetialFragment.class.getName(), id);
            });
            drawRedPacketDialog.show(getChildFragmentManager(), drawRedPacketDialog.getClass().getSimpleName());
        } else {// 详情 领取信息
            targetFragment4S(RedEnvelopesDetialFragment.class.getName(), id);
        }
    }

    /**
     * 删除聊天消息
     * @param position
     * @param msg
     */
    public void delMsg(int position, XsyMessage msg) {
        // Returns quietly when the conversation cannot be found.
        XsyImConversation c = ImClient.getInstance().getConversationDao().getConversation(mChat.getBareJid());
        if (null == c) {
            return;
        }
        c.removeMessage(msg.getMsgId()); // 删除一条消息
        mAdapter.scheduleRefresh();
        // Moves the selection one row above the deleted message.
        mLvConList.setSelection(position - 1);
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // The argument is ignored and true is always passed on. mParamData is then checked as a
        // GoodsSend, a Chat, or a JSON string of a Chat, in that order.
        super.getBundleData(true);
        /**通过商品信息传递 来*/
        if (mParamData instanceof GoodsSend) {
            mGoodsSend = (GoodsSend) mParamData;
            // A goods payload always opens a single chat with the goods account, and the goods
            // message is sent at once. mPresenter is used right after the presenter is built, so
            // the presenter must be in place by then.
            mChat = new Chat(CHATTYPE_SINGLE, mGoodsSend.account, mGoodsSend.nickName);
            mAccount = mGoodsSend.account;
            new ChatDetailPresenterImpl(this);
            Logger.debug("GoodsSend", mGoodsSend + "=========");
            mPresenter.sendGoodsMessage(mAccount, mGoodsSend, true);
            mPresenter.setChat(mChat);
            return;
        }
        if (mParamData instanceof Chat) {
            new ChatDetailPresenterImpl(this);
            mChat = (Chat) mParamData;
            mPresenter.setChat(mChat);
            mAccount = mChat.getId();
            try {
                if (mChat.getType() != CHATTYPE_GROUP) {// 单聊
                    try {
                        // Single-chat ids are normalised through a number, so "12345.0" becomes
                        // "12345". A value that does not parse stays unchanged. A number above
                        // Integer.MAX_VALUE is kept by the long cast, so "3000000000" stays
                        // "3000000000". Group ids are never converted.
                        mAccount = ((long) Double.parseDouble(mAccount)) + "";
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, Log.getStackTraceString(e));
            }
            Logger.debug("dsadsad", mAccount + "\t\t\t\t\t" + ImClient.getInstance().getCurrentUserId());
            // The self-chat check runs after normalisation, so an id like "12345.0" still matches
            // the current user id "12345". initViews repeats the check to skip its setup.
            if (TextUtils.equals(mAccount, ImClient.getInstance().getCurrentUserId())) {// 排除与自己聊天
                showMsg(R.string.forbid_talk_self);
                mActivity.finish();
            }
            // A chat flagged as live shows a one-button notice. Both buttons only dismiss it, and
            // the chat stays open.
            if (mChat.isLiveing()) {
                ConfirmDialog mCameraErroDialog = new ConfirmDialog(mActivity, "当前正在直播中……");
                mCameraErroDialog.hideCancelButton();
                mCameraErroDialog.setSingleButton(true);
                mCameraErroDialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        mCameraErroDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        mCameraErroDialog.dismiss();
                    }
                });
                mCameraErroDialog.show();
            }
            return;
        }
        if (mParamData instanceof String) {
            Gson gson = new Gson();
            // Same steps as the Chat branch, but the Chat is parsed from JSON with Gson and no
            // live notice is shown.
            mChat = gson.fromJson(mParamData.toString(), Chat.class);
            new ChatDetailPresenterImpl(this);
            mPresenter.setChat(mChat);
            mAccount = mChat.getId();
            try {
                if (mChat.getType() != CHATTYPE_GROUP) {// 单聊
                    try {
                        // Single-chat ids get the same normalisation through a number as in the
                        // Chat branch above.
                        mAccount = ((long) Double.parseDouble(mAccount)) + "";
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, Log.getStackTraceString(e));
            }
            Logger.debug("dsadsad", mAccount + "\t\t\t\t\t" + ImClient.getInstance().getCurrentUserId());
            if (TextUtils.equals(mAccount, ImClient.getInstance().getCurrentUserId())) {// 排除与自己聊天
                showMsg(R.string.forbid_talk_self);
                mActivity.finish();
            }
            return;
        }
    }

    /**
     * 领取红包后发送一条提示消息
     * @param msg
     * @param info
     */
    private void sendDrawMsg(XsyMessage msg, RedPacketInfo info) {
        // The tip carries the red-packet message's CUSTOM_MSG_ID attribute, or "" when the
        // attribute is absent.
        String msgId = msg.getStringAttribute("CUSTOM_MSG_ID", "");
        // This branch depends on the same group flag that was passed to
        // DrawRedPacketDialog. When it is false, the tip goes to the sender as a single chat.
        // Otherwise it goes to the group in msg.getTo().
        if (!MessageUtils.isGroupChat(mChat)) { // 单聊 抢红包 要发送一条透传消息
            String content = String.format(mActivity.getString(R.string.read_packet_back), getString(R.string.you), info.mNickname);
            mAdapter.getPresenter().sendRedPacketBack(CHATTYPE_SINGLE, msg.getFrom(), content, msgId);
        } else { // 群聊抢红包 要发送一条透传消息
            String content = String.format(mActivity.getString(R.string.read_packet_group_back), info.mNickname);
            mAdapter.getPresenter().sendMessage(CHATTYPE_GROUP, msg.getTo(), content, msgId, msg.getFrom());
        }
    }

    /**
     * 检查IM服务是否已启动
     * @param context
     * @param account
     */
    public void checkImServiceIsRunning(Context context, Account account) {
        // Returns without action when there is no account or its user name is empty. Otherwise
        // every call logs in again with innerAccount and a password encoded by PasswordEncoder
        // from innerAccount.
        String userName;
        if (null != account) {
            userName = account.userName;
        } else {
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        String password = PasswordEncoder.encode("YOUR_IM_PASSWORD_SALT" + account.innerAccount);
        ImLoginHelper.getInstance().login(context, account.innerAccount, password);
    }
    /******************************************刷新数据************************************************************************/
    @Override
    public void refershView() {
        // Resets the adapter state before scheduling the refresh, so the list is rebuilt rather
        // than just redrawn.
        mAdapter.initState();
        mAdapter.scheduleRefresh();
    }
}
