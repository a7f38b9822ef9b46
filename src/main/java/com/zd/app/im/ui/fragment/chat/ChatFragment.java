/*
 * Shows the conversation list screen: a ListView of conversations filled by the presenter, an
 * empty placeholder, a network-error banner, and a plus button that opens a popup with
 * create-group, add-friend, QR code and group-lookup entries. The presenter loads data and calls
 * back showData, refershListData and succeed. The fragment shares the mConversions list with the
 * adapter and a ConversionListHelper, so changes to it appear on the next notifyDataSetChanged. A
 * tap on a row opens that conversation and a long press opens a dialog for it; other controls
 * route to contact, invitation, search, QR and network-check screens. The popup is built at the
 * end of initEvents, and the plus button's handler relies on that.
 */
package com.zd.app.im.ui.fragment.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.event.Chat;
import com.zd.app.im.event.Search;
import com.zd.app.im.ui.dialog.chat.ChatDialog;
import com.zd.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.zd.app.im.ui.fragment.contact.ContactFragment;
import com.zd.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.net_check.NetStateCheckFragment;
import com.zd.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.zd.app.im.ui.fragment.search.NewSearchFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;

import lib.core.common.base.util.StatusBarUtils;
import app.lib.core.im.model.ChatStateEvent;
import shared.core.app.im.ui.view.popup.PopupHelper;
import app.chat.conversation.ChatView;
import app.chat.conversation.ConversionListHelper;
import app.chat.conversation.ChatPresenter;
import app.im.conversation.adapter.ConversationAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseFragment<ChatPresenter> implements ChatView {
    public  static final String TAG="ChatFragment";
    /**
     * Static, so shared by all instances; onResume and onPause both set isOnResume, and needNotify
     * makes onResume ask the presenter for a refresh.
     */
    public static boolean isOnResume;
    public static boolean needNotify;
    @BindView(3094) public TopBackBar mChatTopBar;
    @BindView(3091) public ListView mChatRcv;
    @BindView(3092) public View mChatParent;
    @BindView(3088) public ImageView mChatEmptyImg;
    @BindView(3089) public TextView mChatEmptyMessage;
    @BindView(3087) public RelativeLayout mChatEmpty;
    @BindView(3681) public LinearLayout lianxiren;//联系人界面
    @BindView(2911) public LinearLayout addLianxiren;//添加联系人界面
    @BindView(3801) public TextView mNetErr;//网络错误

    /**
     * A single list shared by the helper, the adapter and the presenter callbacks; it is never
     * reassigned here, so all of them see the same entries.
     */
    public List<ConversionEntity> mConversions = new ArrayList<>();
    //用来填充list里面的数
    public ConversationAdapter mEMChatAdapter;
    //对话框
    public ChatDialog mChatDialog;
    /**
     * Set from a String argument; when non-empty, the fragment acts as a child page, with no top
     * bar and no status-bar padding.
     */
    public String mChildFlag;

    public View searchHeader;

    //下拉的pop布局
    public PopupWindow mPopupWindow;
    //创建群聊
    public LinearLayout mCreateGroup;
    //添加朋友
    public LinearLayout mAddFriends;
    //二维码打开
    public LinearLayout mOpendQrCode;
    //查看群聊
    public LinearLayout mLookGroup;


    public static ChatFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("PARAM_DATA", data);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, ChatFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    //传入的参数为字符串时，作为子页面标记保存
    @Override
    public void getBundleData(boolean isArrayString) {
        // The base call always gets false, whatever isArrayString is; if mParamData is a String
        // afterwards, it becomes the child flag.
        super.getBundleData(false);
        if (mParamData instanceof String) {
            mChildFlag= (String) mParamData;
        }
    }

    @Override
    public void initViews() {
        // Pads the content below the status bar only when the host is the main activity, the API
        // level is not 22 (LOLLIPOP_MR1) and this is a top-level page.
        if(ActivityRouter.isInstanceof(getActivity(),"com.zd.app.base.activity.MainActivity" )&& Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1 &&TextUtils.isEmpty(mChildFlag)){
            mChatParent.setPadding(0,StatusBarUtils.getStatusBarHeight(getActivity()),0,0);
        }
        // The helper is built with this view and the shared list but is not kept in a field.
        new ConversionListHelper(this,mConversions,0);
        //list里面的数据
        mEMChatAdapter=new  ConversationAdapter(this,mConversions, mPresenter,1);
        mChatRcv.setAdapter(mEMChatAdapter);
        // Loading starts only after the adapter is attached, so a callback into showData finds
        // mEMChatAdapter already set.
        mPresenter.loadData();
        if (!TextUtils.isEmpty(mChildFlag)) {
            mChatTopBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void initEvents() {
        //初始化原始界面，标题+加号
        mChatTopBar.setMiddleTitle(R.string.chat_middle_tb, R.color.default_titlebar_title_color);
        mChatTopBar.setRightImage(R.drawable.chat_rigth_topjiahao, R.drawable.chat_rigth_topjiahao, v -> {
            // Opens only when the popup is not already showing; mPopupWindow is created by
            // initPopuWindow further down in this method, before any click can arrive.
            if (!mPopupWindow.isShowing()) {
                //点开加号之后弹出的popwindow布局
                backgroundAlpha(0.8f);
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                int popupWidth = getDimension(R.dimen.popu_width);
                int heigh = getDimension(R.dimen.popu_height);
                // Puts the popup's left edge one popup width to the left of the plus icon, at a
                // fixed y taken from dimens; for example, an icon at x=1000 with a 300 px popup
                // gives x=700.
                mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, loc[0] - popupWidth, heigh);

            }
        });

        //初始化pop布局,里面有创建群聊、添加朋友、二维码、查看群聊这几部分
        initPopuWindow();

        //跳转到联系人列表界面
        lianxiren.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                targetFragment(ContactFragment.class.getName());
            }
        });

        //跳转到添加联系人界面NewInvitationFragment
        addLianxiren.setOnClickListener(v -> targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT"));


        //实现聊天界面listview的点击事件
        //adapterView代表当前listView
        //view表示当前list中的哪一项
        //i表示当前list中的哪一条
        //l表示当前项的行id
        mChatRcv.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            // ListView positions count header views, so the header count is subtracted to index
            // the adapter, and taps on headers are ignored; with one header, position 1 maps to
            // adapter item 0.
            int size = mChatRcv.getHeaderViewsCount();
            if (i >= size) {
                ConversionEntity conversion = (ConversionEntity) mEMChatAdapter.getItem(i - size);
                // Marks the conversation read before opening it; the last message, if there is
                // one, also gets UPDATE_MESSAGE_UNREAD set to false.
                conversion.mConversation.markAllMessagesAsRead();
                if (conversion.mConversation.getLastMessage() != null) {
                    conversion.mConversation.getLastMessage().setAttribute("UPDATE_MESSAGE_UNREAD", false);
                }


                //判断是否是群聊，群聊传1，否则传0
                boolean isGroup = conversion.mConversation.isGroup();
                //data保存当前点击的聊天项
                Chat data = new Chat(isGroup ? Chat.CHATTYPE_GROUP : Chat.CHATTYPE_SINGLE, conversion.mConversation.conversationId(), conversion.mName, conversion.mIco);
                //设置是否为机器人群聊
                data.setIsRobotGroup(conversion.mConversation.isRobotGroup() ? 1 : 0);
                targetFragment4P(ConversionFragment.class.getName(), data);
            }
        });


        //进入网络状态检测页面
        mNetErr.setOnClickListener((View v) -> netErrOnclick());
        mChatRcv.setOnItemLongClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            int size = mChatRcv.getHeaderViewsCount();
            // Uses the same header offset as the tap handler; the dialog receives the conversation
            // id and whether it is a group.
            if (i >= size) {
                ConversionEntity conversion = (ConversionEntity) mEMChatAdapter.getItem(i - size);
                mChatDialog = ChatDialog.newInstance(conversion.mConversation.conversationId(), false, conversion.mConversation.isGroup());
                mChatDialog.show(getChildFragmentManager(), mChatDialog.getClass().getSimpleName());
            } else if (i == 0) {
                netErrOnclick();
            }

            // Returning true consumes the long press, so the item click does not fire as well.
            return true;
        });


    }

        //初始化弹出的设置popwindow布局，即包括创建群聊、添加朋友、二维码、查看群聊这几部分
        private void initPopuWindow(){
            //加载xml布局文件，将xml文件转成view对象
            //第二个参数为null时，xml根布局的布局属性不会生效
            BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.common_bubble_popup, null);
            // The popup wraps the bubble layout, and the four entries below are looked up inside
            // that layout, not in the fragment's own view.
            mPopupWindow= PopupHelper.createPopupWindow(mActivity,bubbleLayout);
            mCreateGroup = (LinearLayout) bubbleLayout.findViewById(R.id.tv_create_group);
            mAddFriends = (LinearLayout) bubbleLayout.findViewById(R.id.tv_add_friends);
            mOpendQrCode = (LinearLayout) bubbleLayout.findViewById(R.id.tv_open_qrcode);
            mLookGroup = (LinearLayout) bubbleLayout.findViewById(R.id.tv_look_group);


            //创建群聊，
            mCreateGroup.setOnClickListener(v -> {
                // The group search type opens NewSearchFragment for a result with the search
                // transition; the popup is dismissed afterwards.
                Search search=new Search(0);
                search.mSearchType="PARAM_SEARCH_GROUP";
                targetFragment4PForResult(NewSearchFragment.class.getName(), search);
                mActivity.overridePendingTransition(R.anim.search_enter,R.anim.search_exit);
                mPopupWindow.dismiss();
            });

            //添加朋友
           mAddFriends.setOnClickListener(v -> {
               targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
               mPopupWindow.dismiss();
           });


            //打开二维码页面
           mOpendQrCode.setOnClickListener(v -> {
               mPopupWindow.dismiss();
               targetFragment(QRCodeFragment.class.getName());
           });

            //关闭时恢复背景透明度
            mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
            //查看群聊
            mLookGroup.setOnClickListener(v -> {
                mPopupWindow.dismiss();
                searchHeaderOnclick();
            });



    }
    private void netErrOnclick() {
        targetFragment(NetStateCheckFragment.class.getName());
    }

    /**
     * 跳转到搜索界面
     */
    private void searchHeaderOnclick() {
        // Opens SearchFragment for a result in contact search mode with the same enter and exit
        // animations as group search.
        Search search=new Search(0);
        search.mSearchType="PARAM_SEARCH_CONTACT";
        targetFragment4PForResult(SearchFragment.class.getName(), search);
        mActivity.overridePendingTransition(R.anim.search_enter,R.anim.search_exit);

    }


    private void setEmptyView() {
        // An empty adapter hides the list and shows the placeholder; since a count cannot be
        // negative, <= 0 acts as == 0.
        if (mEMChatAdapter.getCount() <= 0) {
            mChatRcv.setVisibility(View.GONE);
            mChatEmpty.setVisibility(View.VISIBLE);
        } else {
            mChatRcv.setVisibility(View.VISIBLE);
            mChatEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showData() {
        // Visibility is chosen from the adapter's current count of the shared list before the list
        // is told to redraw.
        setEmptyView();
        mEMChatAdapter.notifyDataSetChanged();
    }

    @Override
    public void refershListData() {
        // Clears each cached display name, then asks the presenter to refresh; with an empty list,
        // only the refresh is scheduled.
        for (int i = 0,n=mConversions.size(); i < n; i++) {
            mConversions.get(i).mName = null;
        }
        mPresenter.scheduleRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        if (needNotify) {
            // Refreshes on resume only when needNotify is set; the flag is not reset here.
            mPresenter.scheduleRefresh();
        }
    }

    @Override public void onPause() {
        super.onPause();
        isOnResume = true;
    }
    @Override
    public void succeed(Object result) {
        // Handles only ChatStateEvent results: state 0 shows the network-error banner, and any
        // other state hides it.
        if (result instanceof ChatStateEvent) {
            if (((ChatStateEvent) result).getState() == 0) {
                setNetFlag(false);
            } else {
                setNetFlag(true);
            }

        }
    }
    public void setNetFlag(boolean s) {
        if (s) {
            //有网络的话就隐藏
            if (getActivity() != null && mNetErr != null) {
                mNetErr.setVisibility(View.GONE);
            }
        } else {
            //无网络时显示
            if (getActivity() != null && mNetErr != null) {
                mNetErr.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 设置弹窗后的背景显示情况
     */
    public void backgroundAlpha(float bgAlpha) {
        // Adds FLAG_DIM_BEHIND and sets the window alpha: 0.8 while the popup shows, and 1.0 from
        // the dismiss listener.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }


}
