/*
 * Shows the user's group conversations in a list with a search header and a footer of group
 * shortcuts, and sends taps on to chat, search, QR code, invitation, group-creation and
 * network-check screens. onCreateView inflates the layout, binds the views and attaches the header
 * and footer; initViews and initEvents depend on the views it sets. initViews builds the adapter
 * over mConversions and asks the presenter to load, and the presenter answers through the ChatView
 * callbacks showData, succeed and refershListData. A popup menu on the top bar dims the window
 * while it shows and restores full alpha when dismissed.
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
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zd.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.zd.app.im.ui.fragment.conversion.ConversionFragment;
import com.zd.app.im.ui.fragment.group.NewGroupNameFragment;
import com.zd.app.im.ui.fragment.net_check.NetStateCheckFragment;
import com.zd.app.im.ui.fragment.new_chat.AllGroupChat;
import com.zd.app.im.ui.fragment.new_chat.MyGroupChat;
import com.zd.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.zd.app.im.ui.fragment.search.NewSearchFragment;
import com.zd.app.im.ui.fragment.search.SearchFragment;
import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;

import lib.core.common.base.util.StatusBarUtils;
import app.lib.core.im.model.ChatStateEvent;
import app.chat.conversation.ChatPresenter;
import app.chat.conversation.ChatView;
import app.chat.conversation.ConversionListHelper;
import app.im.conversation.adapter.ConversationAdapter;
import shared.core.app.im.ui.view.popup.PopupHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊
 */
public class GroupChatFragment extends BaseFragment<ChatPresenter> implements ChatView
{
    /**
     * Footer links found in bottomView during onCreateView; their click handlers are set in
     * initViews.
     */
    public TextView lookAllGroup;
    public TextView lookGroup;
    public static final String TAG = "ChatFragment";
    
    /**
     * Adapter positions do not count the list header, so list positions are shifted by
     * getHeaderViewsCount before lookup.
     */
    public ConversationAdapter mEMChatAdapter;
    
    /**
     * The same list object is passed to ConversionListHelper and to the adapter in initViews.
     */
    public List<ConversionEntity> mConversions = new ArrayList<>();
    
    /**
     * Set only when the parameter data is a String; when non-empty, the top bar is hidden and no
     * status-bar padding is added.
     */
    public String mChildFlag;
    
    /**
     * Static, so it is shared by every instance; onResume schedules a refresh while it is true.
     */
    public static boolean needNotify;
    
    @BindView(3094)
    public TopBackBar mChatTopBar;
    
    @BindView(3091)
    public ListView mChatRcv;
    
    @BindView(3092)
    public View mChatParent;
    
    @BindView(3801)
    public TextView mNetErr;
    
    /**
     * Static flag written in onPause and onResume.
     */
    public static boolean isOnResume = false;
    
    /**
     * Created in initPopuWindow, which initEvents calls right after wiring the right icon; that
     * icon's click handler uses it only when tapped.
     */
    public PopupWindow mPopupWindow;
    
    public LinearLayout mOpendQrCode, mCreateGroup, mAddFriends, mLookGroup;
    
    public ChatDialog mChatDialog;
    
    /**
     * Set by searchHeaderOnclick; onActivityResult reads its height only when it is non-null.
     */
    public Search mSearch;
    
    /**
     * searchHeader is the only header this fragment adds to the list, so the header count seen in
     * the item listeners includes it.
     */
    public View searchHeader,bottomView;

    public TextView createGroup;
    
    /**
     * Builds the intent from the base helper, using this class's name.
     */
    public static Intent getEmptyIntent(Context context)
    {
        return BaseFragment.getEmptyIntent(context, GroupChatFragment.class.getName());
    }
    
    /**
     * Applies f (0.0 to 1.0) as the alpha of the whole activity window: 0.8 while the popup shows
     * and 1 once it is dismissed.
     */
    public void backgroundAlpha(float f)
    {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = f; // 0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }
    
    @Override
    public void getBundleData(boolean isArrayString)
    {
        // Passes false whatever argument the caller gives.
        super.getBundleData(false);
        if (mParamData != null)
        {
            if (mParamData instanceof String) mChildFlag = (String)mParamData;
            
        }
    }
    
    @Override
    public void initEvents()
    {
        
        mChatTopBar.setTitle(R.string.shequn, R.color.default_titlebar_title_color);
        mChatTopBar.setRightIcon(R.drawable.chat_rigth_topjiahao, R.drawable.chat_rigth_topjiahao, new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Skips a second show while the menu is already open.
                if (!mPopupWindow.isShowing())
                {
                    backgroundAlpha(0.8f); // 0.0-1.0
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    int width = getDimension(R.dimen.popu_width);
                    int height = getDimension(R.dimen.popu_height);
                    // The x position is the icon's left edge minus the popup width, so the menu
                    // sits to the left of the icon; for example, an icon at x=900 with a width of
                    // 300 gives x=600. The y position is a fixed dimension, not the icon's y.
                    mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width, height);
                }
            }
        });
        initPopuWindow();
        
        mChatRcv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Converts the list position to an adapter index; with one header, position 3 maps
                // to item 2, and taps on the header are ignored.
                int headerViewsCount = mChatRcv.getHeaderViewsCount();
                if (position >= headerViewsCount)
                {
                    ConversionEntity item = (ConversionEntity)mEMChatAdapter.getItem(position - headerViewsCount);
                    if (item == null)
                    {
                        return;
                    }
                    // Marks the conversation read and clears the unread attribute on its last
                    // message before opening the chat screen.
                    item.mConversation.markAllMessagesAsRead();
                    item.mConversation.getLastMessage().setAttribute("UPDATE_MESSAGE_UNREAD", false);
                    // The chat type comes from isGroup, and the robot flag is passed as 1 or 0.
                    Chat c = new Chat(item.mConversation.isGroup() ? Chat.CHATTYPE_GROUP : Chat.CHATTYPE_SINGLE, item.mConversation.conversationId(), item.mName, item.mIco);
                    c.setIsRobotGroup(item.mConversation.isRobotGroup() ? 1 : 0);
                    targetFragment4P(ConversionFragment.class.getName(), c);
                }
            }
        });
        
        mNetErr.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                netErrOnclick();
            }
        });
        
        mChatRcv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                int headerViewsCount = mChatRcv.getHeaderViewsCount();
                if (position >= headerViewsCount)
                {
                    ConversionEntity item = (ConversionEntity)mEMChatAdapter.getItem(position - headerViewsCount);
                    if (item == null)
                    {
                        // Returns true even for a missing item, so the long press stays consumed.
                        return true;
                    }
                    // Opens the conversation's action dialog in the child fragment manager, tagged
                    // with the dialog's class simple name.
                    mChatDialog = ChatDialog.newInstance(item.mConversation.conversationId(), false, item.mConversation.isGroup());
                    mChatDialog.show(getChildFragmentManager(), mChatDialog.getClass().getSimpleName());
                }
                else if (1 == position)
                {
                    // Reached only for a position below the header count that equals 1.
                    netErrOnclick();
                }
                return true;
            }
        });
        
    }
    
    private void initPopuWindow()
    {
        // Inflated with no parent; PopupHelper wraps it in the window.
        BubbleLayout popupLayout =
            (BubbleLayout)LayoutInflater.from(mActivity).inflate(R.layout.common_bubble_popup, null);
        
        mPopupWindow = PopupHelper.createPopupWindow(mActivity, popupLayout);
        
        mOpendQrCode = popupLayout.findViewById(R.id.tv_open_qrcode);
        
        mCreateGroup = popupLayout.findViewById(R.id.tv_create_group);
        
        mAddFriends = popupLayout.findViewById(R.id.tv_add_friends);
        
        mLookGroup = popupLayout.findViewById(R.id.tv_look_group);
        
        mAddFriends.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Opens the invitation screen with the contact-search parameter, then closes the
                // menu.
                targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
                mPopupWindow.dismiss();
            }
        });
        
        mOpendQrCode.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // Dismissing fires the dismiss listener, which restores the window alpha before
                // navigation.
                mPopupWindow.dismiss();
                targetFragment(QRCodeFragment.class.getName());
            }
        });
        
        mCreateGroup.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                searchHeaderOnclick();
                mPopupWindow.dismiss();
            }
        });
        
        mLookGroup.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                mPopupWindow.dismiss();
                // Contact search, unlike searchHeaderOnclick, which searches groups.
                Search search = new Search(0);
                search.mSearchType = "PARAM_SEARCH_CONTACT";
                targetFragment4PForResult(SearchFragment.class.getName(), search);
                mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
            }
        });
        
        // 监听菜单关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Every dismissal ends here, so the dimming set on show is undone.
                backgroundAlpha(1f);
            }
        });
    }
    
    private void netErrOnclick()
    {
        targetFragment(NetStateCheckFragment.class.getName());
    }
    
    @Override
    public void initViews()
    {
        // Pads the root by the status-bar height only when hosted in MainActivity, not on API 22,
        // and with no child flag.
        if (ActivityRouter.isInstanceof(getActivity(), "com.zd.app.base.activity.MainActivity")
            && Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            if (TextUtils.isEmpty(mChildFlag))
                mChatParent.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        
        // The helper is constructed with this fragment, the shared list and 1; no reference to it
        // is kept here.
        new ConversionListHelper(this, mConversions, 1);
        mEMChatAdapter = new ConversationAdapter(this, mConversions, mPresenter, 0);
        mChatRcv.setHeaderDividersEnabled(false);
        mChatRcv.setAdapter(mEMChatAdapter);
        // Needs mPresenter and the adapter ready; results come back through showData.
        mPresenter.loadData();
        if (!TextUtils.isEmpty(mChildFlag))
        {
            // When embedded with a flag, the title bar is hidden.
            mChatTopBar.setVisibility(View.GONE);
        }
        
        // createGroup is assigned in onCreateView, so this handler depends on that having run.
        createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetFragment(NewGroupNameFragment.class.getName());
            }
        });
        
        lookGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two links start activities directly instead of using fragment routing.
                Intent intent = new Intent(getActivity(),MyGroupChat.class);
                getActivity().startActivity(intent);
            }
        });

        lookAllGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),AllGroupChat.class);
                getActivity().startActivity(intent);
            }
        });
    }
    
    private void searchHeaderOnclick()
    {
        // Kept in a field so onActivityResult can read the search view's height afterwards.
        mSearch = new Search(0);
        mSearch.mSearchType = "PARAM_SEARCH_GROUP";
        targetFragment4PForResult(NewSearchFragment.class.getName(), mSearch);
        mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
    }
    
    public static GroupChatFragment newInstance(String flag)
    {
        // The flag travels in the arguments under the key PARAM_DATA.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_DATA", flag);
        GroupChatFragment groupChatFragment = new GroupChatFragment();
        groupChatFragment.setArguments(bundle);
        return groupChatFragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_group_chat, container, false);
        // Binding must come first, because mChatRcv is null until ButterKnife assigns it.
        mUnbinder = ButterKnife.bind(this, rootView);
        searchHeader = LayoutInflater.from(mActivity).inflate(R.layout.common_search, null);
        bottomView = LayoutInflater.from(mActivity).inflate(R.layout.bottom_group_chat, null);
        // The header and footer are added here, before initViews sets the adapter.
        mChatRcv.addHeaderView(searchHeader, null, true);
        mChatRcv.addFooterView(bottomView, null, true);
        createGroup = bottomView.findViewById(R.id.create_group);
        lookGroup = bottomView.findViewById(R.id.look_group);
        lookAllGroup = bottomView.findViewById(R.id.look_youlike);
        // The search field is looked up in the fragment layout, not in searchHeader.
        TextView search = rootView.findViewById(R.id.search);
        search.setText(R.string.enter_name_seach_shequn);
        search.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                searchHeaderOnclick();
            }
        });
        
        return rootView;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 1 after a search was started; it slides mChatParent from
        // -height to 0 in 100 ms, so a height of 120 starts the content 120 px higher.
        if (requestCode == 1 && mSearch != null)
        {
            TranslateAnimation a = new TranslateAnimation(0, 0, -mSearch.height, 0);
            a.setDuration(100);
            a.setFillAfter(true);// 设置动画效果执行之后的状态
            mChatParent.startAnimation(a);
        }
    }
    
    private void setEmptyView()
    {
        // The footer's top view is shown once the adapter has any item; with a count of 0 its
        // visibility is left unchanged.
        if (mEMChatAdapter.getCount() > 0)
            bottomView.findViewById(R.id.chat_top_view).setVisibility(View.VISIBLE);
    }
    
    @Override
    public void showData()
    {
        // Called by the presenter after loading; the footer state is updated before the list
        // redraws.
        setEmptyView();
        mEMChatAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void succeed(Object result)
    {
        if (result instanceof ChatStateEvent)
        {
            // A state of 0 shows the network error banner, and any other value hides it.
            if (((ChatStateEvent)result).getState() == 0)
            {
                setNetFlag(false);
            }
            else
            {
                setNetFlag(true);
            }
        }
    }
    
    public void setNetFlag(boolean flag)
    {
        if (flag)
        {
            // Guards against calls after the fragment is detached or its views are unbound.
            if (getActivity() != null && mNetErr != null)
            {
                mNetErr.setVisibility(View.GONE);
            }
        }
        else
        {
            if (getActivity() != null && mNetErr != null)
                mNetErr.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void refershListData()
    {
        // Clears every entry's cached name before asking the presenter for a refresh.
        for (int i = 0; i < mConversions.size(); i++)
            mConversions.get(i).mName = null;
        mPresenter.scheduleRefresh();
        
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        isOnResume = true;
        
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        isOnResume = true;
        // Refreshes on return only while the static needNotify flag is set.
        if (needNotify) mPresenter.scheduleRefresh();
    }
    
}
