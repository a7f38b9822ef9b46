/*
 * Runs the chat input bar: a text box, a voice-record button, an emoji/function panel driven by a
 * view pager, and a tab strip, and turns user actions into send calls on an EmojiPresenter. Text,
 * audio, images, video, location and files all end in a presenter send method followed by
 * scrollBottom on the bound conversation list. Panel actions arrive as EmojiSendEvent codes
 * through succeed, each asks for runtime permissions, then opens a screen or starts an activity
 * whose result comes back in onActivityResult keyed by the REQUEST_CODE constants. The fields
 * mKeyboardState, mMore and mCurrentTab are shared by the listeners and decide which view is
 * visible, what the more/send button does and which pager page is selected. The host must call
 * bindToContentView before initViews runs, and bindToListView, setFriends and the other setters
 * feed later sends.
 */
package com.zd.app.im.ui.fragment.emoji;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.Friends;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.model.entity.TencentSignBean;
import com.zd.app.im.pojo.EmojiTabModel;
import com.zd.app.im.ui.fragment.emoji.adapter.EmojiFragmentPagerAdapter;
import com.zd.app.im.ui.fragment.emoji.adapter.TabAdapter;
import com.zd.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import com.zd.app.im.ui.fragment.red_envelopes.send.SRedEnvelopesFragment;
import com.zd.app.im.ui.fragment.red_envelopes.send.SingleRedEnvelopesFragment;
import com.zd.app.im.ui.fragment.transfer.TransferSnedFragment;
import com.zd.app.im.ui.fragment.vedio_chat.VideoOnlineFragment;
import com.zd.app.im.ui.fragment.voice_chat.VoiceOnlineFragment;
import com.zd.app.im.ui.trtcvideo.TRTCMainActivity;
import com.zd.app.im.ui.view.EmojiViewPager;
import com.zd.app.mall.ChatMapActivity;
import com.zd.app.qq_file.activity.MainFragmentActivity;
import com.zd.app.qq_file.bean.FileDao;
import com.zd.app.qq_file.bean.FileInfo;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.mvp.base.PermissionListener;
import lib.common.app.file.type.FileTypes;
import core.shared.app.im.AppContext;
import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import ext.shared.app.im.event.EmojiSendEvent;
import app.media.picker.CameraHelper;
import lib.common.app.im.ui.fragment.emoji.EmojiFragmentFactory;
import lib.common.app.im.ui.fragment.emoji.EmojiPresenter;
import lib.common.app.im.ui.fragment.emoji.EmojiView;
import lib.common.app.im.ui.fragment.emoji.EmojiViewBinder;
import lib.common.app.im.ui.fragment.emoji.RecordPermissionListener;
import app.im.ui.chat.input.handler.InputHandler;
import lib.common.app.im.ui.fragment.emoji.voice.player.VoicePlayer;
import lib.common.app.im.ui.keyboard.EmotionKeyboard;
import app.util.FileUtils;
import app.util.Logger;
import app.util.PrefUtil;
import app.util.ScreenUtils;
import lib.picker.image.ImagePicker;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Input-panel fragment acting as the EmojiView for EmojiPresenter; it reads chat type and account
 * from its arguments and routes every outgoing message through mPresenter.
 */
public class EmojiFragment extends BaseFragment implements EmojiView {
    public static final String TAG = "EmojiFragment";

    public static final int NORMAL = 0x0;

    public static final int CLICK = 0x1;

    /**
     * NORMAL shows the text box and hides the record button; CLICK does the reverse (see isTalk).
     * record() toggles between the two.
     */
    public int mKeyboardState = NORMAL;

    /**
     * 0 while the text box is empty and 1 once it holds text, set by the TextWatcher; the
     * function-click listener uses it to choose between opening the function page and sending
     * text.
     */
    public int mMore = 0;

    @BindView(R2.id.iv_emoji_keyboard)
    public ImageView mIvEmojiKeyboard;

    @BindView(R2.id.iv_talk_keyboard)
    public ImageView mIvTalkKeyboard;

    /**
     * The same view serves as the "+" button when the box is empty and as the send button once
     * text is typed; its label, size and background are swapped in onTextChanged.
     */
    @BindView(R2.id.iv_more_send)
    public TextView mIvMoreSend;

    @BindView(R2.id.et_cons_content)
    public EditText mEtConsContent;

    @BindView(R2.id.vp_emotionview_layout)
    public EmojiViewPager mVpEmotionviewLayout;

    @BindView(R2.id.inEmotionLayout_in_bot)
    public RelativeLayout mLlEmotionLayout;

    @BindView(R2.id.emoji_top_send)
    public LinearLayout mEmojiTopSend;

    @BindView(R2.id.recyclerview_horizontal)
    public RecyclerView mRecyclerviewHorizontal;
    /**
     * Built in initViews; initEvents dereferences it, so initViews has to run before initEvents.
     */
    public EmotionKeyboard mEmotionKeyboard;
    /**
     * Stays null until bindToListView; scrollBottom does nothing while it is null.
     */
    public ListView mConversionListView;

    public PopupWindow popupWindow;

    /**
     * Must be non-null before initViews calls init(); setPresenter is the only place here that
     * assigns it.
     */
    public EmojiPresenter mPresenter;

    /**
     * Destination of every send; set from the arguments in getBundleData or later through
     * setAccount.
     */
    public String mAccount;

    public Friends mFriends;
    public ImGroup mImGroup;
    /**
     * 0 (CHAT) for a one-to-one chat; any other value is treated as a group by getType and
     * mIsGroup.
     */
    public int mType;
    public Chat mChat;

    public static final int CHAT = 0;
    public static final int GROUP = 1;
    public static final int REQUEST_CODE_MAP = 1; // 发送位置
    public static final int REQUEST_CODE_CAMERA = 2; // 发送照片
    public static final int REQUEST_CODE_LOCAL = 3; // 发送本地图片
    public static final int REQUEST_CODE_FILE = 4; // 发送文件
    public boolean mIsGroup;
    public View contentView;
    /**
     * True only between onResume and onPause; succeed drops panel events while it is false.
     */
    public boolean mIsShow = false;
    @BindView(R2.id.btTalk)
    public AudioRecordButton mBtTalk;

    /**
     * Cleared before the recorder is launched and then set from the returned "path" extra in
     * onActivityResult.
     */
    public File mCameraFile;

    /**
     * 当前选中的tab
     */
    public int mCurrentTab = 0;

    public TabAdapter mTabAdapter;
    public List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Holds two tab models while mFragments holds three pages, so page 2 (the function page) has
     * no tab and is reached only through the more/send button; code that indexes this list with
     * mCurrentTab checks its bounds first.
     */
    public List<EmojiTabModel> mEmojiTabModels = new ArrayList<>();

    /**
     * Packs the type and account into one string list under "PARAM_DATA"; getBundleData unpacks it
     * in the same order.
     */
    public static EmojiFragment getInstance(int type, String account) {
        EmojiFragment emojiFragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("PARAM_DATA", getArrayData(type, account));
        emojiFragment.setArguments(args);
        return emojiFragment;
    }

    /**
     * Element 0 is the type as a decimal string and element 1 the account, e.g. (1, "88") gives
     * ["1", "88"].
     */
    public static ArrayList<String> getArrayData(int type, String account) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(String.valueOf(type));
        arrayList.add(account);
        return arrayList;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared voice player together with the view, after super has torn the view
        // down.
        VoicePlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the visibility flag before pausing playback so that events arriving while paused
        // are ignored.
        mIsShow = false;
        VoicePlayer.pause();
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the fragment already counts as shown while the base class
        // resumes.
        mIsShow = true;
        super.onResume();
        VoicePlayer.resume();
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always asks the base class to read the parameters as a string list, whatever argument
        // was passed, which matches the format getInstance stores.
        super.getBundleData(true);
        if (mIsArrayString) {
            ArrayList arrayList = (ArrayList) mParamData;
            // Throws NumberFormatException if element 0 is not an integer string; getArrayData
            // always writes one.
            mType = Integer.parseInt((String) arrayList.get(0));
            mAccount = (String) arrayList.get(1);
            // Any type other than CHAT counts as a group, e.g. type 1 or type 5 both give true.
            mIsGroup = (mType == CHAT ? false : true);
        }
    }

    @Override
    public void setPresenter(EmojiPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void initEvents() {
        // Tapping the text box also schedules a scroll to the newest message.
        mEtConsContent.setOnClickListener(view -> {
            scrollBottom();
        });
        mEtConsContent.setOnKeyListener((v, keyCode, event) -> {
            // Enter is handled only on key-down and only for a logged-in session; otherwise the
            // listener returns false and the key goes through to the field.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                    && AppContext.getInstance().getSession().isLoggedIn()) {
                if (!checkSend()) {
                    return true;
                }
                // The hidden flag is sent only for a known friend whose hidden value is 1; group
                // chats and a null friend send false.
                boolean hidden = (mFriends != null) && (mFriends.hidden == 1);
                // Returning true afterwards consumes Enter so no line break is added to the box.
                mPresenter.sendText(getType(), mAccount, mEtConsContent.getText().toString(), hidden);
                scrollBottom();
                return true;
            }
            return false;
        });

        // 输入框获得焦点时切回第一个表情页
        mEmotionKeyboard.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mKeyboardState = NORMAL;
                // Resets to page 0 on focus. Example: with preTab 2 (the function page, which has
                // no tab model) the bounds check skips deselecting, tab 0 is selected, and rows 2
                // and 0 are refreshed.
                int preTab = mCurrentTab;
                if (0 != preTab) {
                    if (0 <= preTab && preTab < mEmojiTabModels.size()) {
                        mEmojiTabModels.get(preTab).isSelected = false;
                    }
                    mCurrentTab = 0;
                    mEmojiTabModels.get(0).isSelected = true;
                    mTabAdapter.notifyItemChanged(preTab);
                    mTabAdapter.notifyItemChanged(mCurrentTab);
                    mVpEmotionviewLayout.setCurrentItem(0, false);
                }

                // The tab strip may have been hidden by the function button, so it is shown again
                // here, and isTalk restores the text box for the NORMAL state.
                mRecyclerviewHorizontal.setVisibility(View.VISIBLE);
                isTalk();
            }
        });
        // 更多/发送按钮
        mEmotionKeyboard.setOnFunctionClickListener(v -> {
            // Any press of the more/send button drops voice mode and shows the text box again.
            mKeyboardState = NORMAL;
            isTalk();
            // With an empty box the button acts as "+": it deselects every tab except index 2,
            // hides the tab strip and moves the pager to the function page, unless that page is
            // already showing.
            if (mMore == 0) {
                mIvEmojiKeyboard.setImageResource(R.drawable.common_chat_smile);
                if (2 != mCurrentTab) {
                    for (int i = 0; i < mRecyclerviewHorizontal.getAdapter().getItemCount(); i++) {
                        if (2 != i) {
                            boolean isSelected = mEmojiTabModels.get(i).isSelected;
                            mEmojiTabModels.get(i).isSelected = false;
                            if (isSelected) {
                                mTabAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                    mRecyclerviewHorizontal.setVisibility(View.INVISIBLE);
                    mCurrentTab = 2;
                    mVpEmotionviewLayout.setCurrentItem(2, false);
                }
                return false;
            } else {
                // With text present the button sends the box content, except while page 1 is
                // current, in which case nothing is sent and the tab stays at 1.
                if (1 != mCurrentTab) {
                    mCurrentTab = 0;
                    if (!checkSend()) return true;
                    boolean hidden = (mFriends != null) && (mFriends.hidden == 1);
                    scrollBottom();
                    mPresenter.sendText(getType(), mAccount, mEtConsContent.getText().toString(), hidden);
                } else {
                    mCurrentTab = 1;
                }
            }
            return true;
        });
        mEtConsContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher can fire after the view has been unbound, when the bound button is
                // null.
                if (null == mIvMoreSend) return;
                int resId;
                // Non-empty text turns the button into a 42x28 dp "send" button and sets mMore to
                // 1; mCurrentTab is reset to 0 at the same time.
                if (null != s && 0 != s.length()) {
                    mMore = 1;
                    mCurrentTab = CHAT;
                    mIvMoreSend.setText(getString(R.string.sends));
                    resId = R.drawable.lin_blue_bg_send;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();
                    layoutParams.width = ScreenUtils.dp2px(mActivity, 42.0F);
                    layoutParams.height = ScreenUtils.dp2px(mActivity, 28.0F);
                    int bottom = ScreenUtils.dp2px(mActivity, 5.0F);
                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, bottom);
                    mIvMoreSend.setLayoutParams(layoutParams);

                } else {
                    // Empty text restores a 28x28 dp square "+" button with no label, and mMore
                    // goes back to 0.
                    mMore = 0;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvMoreSend.getLayoutParams();
                    int width = ScreenUtils.dp2px(mActivity, 28.0F);
                    layoutParams.width = width;
                    layoutParams.height = width;
                    int bottom = ScreenUtils.dp2px(mActivity, 5.0F);
                    layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, bottom);
                    mIvMoreSend.setLayoutParams(layoutParams);
                    mIvMoreSend.setText("");
                    resId = R.drawable.common_chat_add;
                }
                // Both branches end here, so the background always matches the state just chosen.
                Drawable drawable = ContextCompat.getDrawable(mActivity, resId);
                mIvMoreSend.setBackgroundDrawable(drawable);
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mIvTalkKeyboard.setOnClickListener(view -> {
            // Audio recording and storage write permissions are requested together; the result
            // goes to RecordPermissionListener, which holds this fragment.
            mActivity.requestRuntimePermisssions(new String[]{"android.permission.RECORD_AUDIO",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, new RecordPermissionListener(this));
        });

        // 语音录制
        mBtTalk.setAudioFinishedListener((seconds1, filePath) -> {
            // The recorded length is narrowed to int before being sent with the file path.
            int seconds = (int) seconds1;
            if (!checkSend()) return;
            // 发送语音消息
            mPresenter.sendAudio(getType(), mAccount, filePath, seconds);
            // 滚动底部栏
            scrollBottom();
        });
    }


    /**
     * Returns true while the emotion panel is open so the host can keep the back press.
     */
    public boolean isInterceptBackPress() {
        // 表情面板展开时拦截返回键
        return mEmotionKeyboard.isEmotionShowing();
    }

    @Override
    public void initViews() {
        // After this binder is created mPresenter is used at once, so it must be set by then.
        new EmojiViewBinder(this);
        mPresenter.init();
        //控件绑定,点击显示更多的时候，那个地方作为内容的底部，也就是listView的底部
        EmotionKeyboard emotionKeyboard = EmotionKeyboard.with(this.mActivity);
        emotionKeyboard.bindEmotionLayout(mLlEmotionLayout);
        emotionKeyboard.bindContentView(contentView);
        emotionKeyboard.bindEditText(mEtConsContent);
        emotionKeyboard.bindEmojiButton(mIvEmojiKeyboard);
        emotionKeyboard.bindSendButton(mIvMoreSend);
        emotionKeyboard.build();
        mEmotionKeyboard = emotionKeyboard;

        // 初始化顶部表情
        initDatas();

        // 底部提交
        InputHandler handler = InputHandler.with(this.mActivity);
        // A second path to sending text: the input handler hands the message it received straight
        // to sendText, with the same hidden rule as the Enter key.
        handler.bindEditText(mEtConsContent);
        handler.setOnSendListener(message -> {
            if (!checkSend()) return;
            boolean hidden = (mFriends != null) && (mFriends.hidden == 1);
            mPresenter.sendText(getType(), mAccount, message, hidden);
            scrollBottom();
        });
    }

    /**
     * 替换fragment
     */
    private void replaceFragment() {
        // 设置菜单跟内容联动
        EmojiFragmentFactory factory = EmojiFragmentFactory.getInstance();
        // Pager positions are 0 content, 1 phiz, 2 function; the factory codes passed (1, 3, 2) do
        // not follow that order, so the casts depend on what each code returns.
        EmojiContentFragment fragment1 = (EmojiContentFragment) factory.create(1, mIsGroup);
        EmojiPhizFragment fragment2 = (EmojiPhizFragment) factory.create(3, mIsGroup);
        EmojiFunctionFragment fragment3 = (EmojiFunctionFragment) factory.create(2, mIsGroup);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);

        // The pager uses the child fragment manager, so its pages belong to this fragment's
        // lifecycle.
        EmojiFragmentPagerAdapter adapter = new EmojiFragmentPagerAdapter(getChildFragmentManager(), mFragments);
        mVpEmotionviewLayout.setAdapter(adapter);
    }

    public void initDatas() {
        //初始化最上边一行表情标题
        replaceFragment();
        // Only indices 0 and 1 create a tab model; index 2 gets none.
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == 0) {
                EmojiTabModel emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_emotion);
                emojiTabModel.flag = getString(R.string.classics_face);
                emojiTabModel.isSelected = true;
                mEmojiTabModels.add(emojiTabModel);
            } else if (i == 1) {
                EmojiTabModel emojiTabModel = new EmojiTabModel();
                emojiTabModel.icon = ContextCompat.getDrawable(mActivity, R.drawable.daimabiaoqing);
                // The tab label has its index appended, e.g. the other-face text followed by "1".
                emojiTabModel.flag = getString(R.string.other_face) + i;
                emojiTabModel.isSelected = false;
                mEmojiTabModels.add(emojiTabModel);
            }
        }
        mTabAdapter = new TabAdapter(mActivity, mEmojiTabModels);

        // The strip is a one-row horizontal grid built from the two tab models.
        mRecyclerviewHorizontal.setHasFixedSize(true);
        mRecyclerviewHorizontal.setAdapter(mTabAdapter);
        // 横向排列
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
        mRecyclerviewHorizontal.setLayoutManager(layoutManager);
        mTabAdapter.setOnClickItemListener(new TabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, List<EmojiTabModel> data) {
                // Tapping another tab deselects the old one, selects the new one, refreshes both
                // rows and moves the pager without animation; tapping the current tab changes
                // nothing.
                int preV = mCurrentTab;
                if (position != mCurrentTab) {
                    data.get(preV).isSelected = false;
                    mCurrentTab = position;
                    data.get(mCurrentTab).isSelected = true;
                    mTabAdapter.notifyItemChanged(preV);
                    mTabAdapter.notifyItemChanged(mCurrentTab);
                    // 跟随内容一起变化
                    mVpEmotionviewLayout.setCurrentItem(position, false);
                }
            }

            @Override
            public void onItemLongClick(View v, int position, List<EmojiTabModel> data) {
            }
        });
    }

    @Override
    public void succeed(Object object) {
        // Events that arrive while the fragment is paused are dropped, not queued.
        if (!mIsShow) {
            return;
        }
        if (object instanceof EmojiSendEvent) {
            EmojiSendEvent sendEvent = (EmojiSendEvent) object;
            int type = sendEvent.getType();
            // Event codes: 0 camera, 1 local picture, 2 location, 3 transfer, 4 red envelope, 5
            // file, 6 voice call, 7 video call; any other code does nothing.
            switch (type) {
                case 0:
                    cameraPic();
                    break;
                case 1:
                    localPic();
                    break;
                case 2:
                    mapGuide();
                    break;
                case 3:
                    transfer();
                    break;
                case 4:
                    readPacket();
                    break;
                case 5:
                    sendFile();
                    break;
                case 6:
                    tencentVoiceCall();
                    break;
                case 7:
                    tencentVedioCall();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 转账
     */
    private void transfer() {
        if (!checkSend()) return;
        // Opens the transfer screen for the current account.
        targetFragment4S(TransferSnedFragment.class.getName(), mAccount);
    }

    /**
     * 红包
     */
    private void readPacket() {
        if (!checkSend()) return;
        // A one-to-one chat opens the single red-envelope screen and a group opens the group one,
        // both with the current account.
        if (getType() == CHAT) {
            targetFragment4S(SingleRedEnvelopesFragment.class.getName(), mAccount);
        } else {
            targetFragment4S(SRedEnvelopesFragment.class.getName(), mAccount);
        }
    }

    /**
     * 视频聊天
     */
    private void router2VedioCall() {
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // 跳转视频通话界面
                ArrayList<String> params = new ArrayList<>();
                params.add(mAccount);
                params.add(String.valueOf(false));
                targetFragment4SList(VideoOnlineFragment.class.getName(), params);
            }
        });
    }

    /**
     * 语音聊天
     */
    private void router2VoiceCall() {
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // 跳转语音通话界面
                ArrayList<String> params = new ArrayList<>();
                params.add(mAccount);
                params.add(String.valueOf(false));
                targetFragment4SList(VoiceOnlineFragment.class.getName(), params);
            }
        });
    }

    /**
     * 腾讯视频聊天
     */
    private void tencentVedioCall() {
        // The room id is the string "1024" with the account appended, read as a number and
        // narrowed to int: account "5" gives room 10245. A non-numeric account makes the
        // BigDecimal constructor throw NumberFormatException, and a value beyond the int range
        // keeps only its low 32 bits. Room type 1 is passed here and 4 for the voice call.
        if (!checkSend()) return;
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // 跳转视频通话界面
                startJoinRoomInternal(new BigDecimal("1024" + mAccount).intValue(), mAccount, 1);
            }
        });
    }

    /**
     * 腾讯语音聊天
     */
    private void tencentVoiceCall() {
        if (!checkSend()) return;

        // Camera permission is requested for the voice call as well, along with audio and storage.
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.RECORD_AUDIO",
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // 跳转语音通话界面
                startJoinRoomInternal(new BigDecimal("1024" + mAccount).intValue(), mAccount, 4);
            }
        });
    }

    /**
     * 腾讯视频会议加入房间
     */
    private void startJoinRoomInternal(int roomId, String account, int romType) {
        // The signature comes from DataRepository asynchronously; the call activity is started
        // only inside onSuccess, so nothing opens if the request does not succeed.
        DataRepository.getInstance().getTencentSign(account, new ResultCallback<TencentSignBean>(this, "") {
            @Override
            public void onSuccess(TencentSignBean signBean) {
                Intent intent = new Intent(getContext(), TRTCMainActivity.class);
                String sign = signBean.getSign();
                // TRTC SDKAppID 占位值，需替换为实际值
                int sdkAppId = 0;
                intent.putExtra("sdk_app_id", sdkAppId);
                intent.putExtra("user_sig", sign);
                // The activity receives the room id computed by the caller, the uid returned with
                // the signature and the room type under the "romtype" key.
                intent.putExtra("room_id", roomId);
                intent.putExtra("user_id", signBean.getUid());
                intent.putExtra("app_scene", 0);
                intent.putExtra("custom_capture", false);
                intent.putExtra("romtype", romType);
                startActivity(intent);
            }
        });
    }

    /**
     * 传送文件
     */
    private void sendFile() {
        if (!checkSend()) return;
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // The picker's result comes back under REQUEST_CODE_FILE; the chosen files are
                // read later from FileDao, not from the returned intent.
                Intent intent = new Intent(mActivity, MainFragmentActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FILE);
            }
        });
    }

    /**
     * 地图位置
     */
    private void mapGuide() {
        if (!checkSend()) return;
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // The map screen returns latitude, longitude and a "city" string, which are
                // handled under REQUEST_CODE_MAP.
                Intent intent = new Intent(mActivity, ChatMapActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MAP);
            }
        });
    }

    /**
     * 发送本地图片
     */
    private void localPic() {
        if (!checkSend()) return;
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // Opens the image picker under REQUEST_CODE_LOCAL with 9 as the second argument.
                CameraHelper.with(EmojiFragment.this).pick(REQUEST_CODE_LOCAL, 9);
            }
        });
    }

    /**
     * 发送照相图片
     */
    private void cameraPic() {
        if (!checkSend()) return;
        mActivity.requestRuntimePermisssions(new String[]{"android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionListener() {

            @Override
            public void onDenied(List<String> deniedPermissions) {
                showDeny();
            }

            @Override
            public void onGranted() {
                // Clearing the previous file before launching the recorder means the later result
                // is read from the returned extras instead of an old capture.
                mCameraFile = null;
                // The recorder activity is looked up by class name through ActivityRouter and
                // given option 3.
                Intent intent = ActivityRouter.getIntent(mActivity, "com.zd.app.my.recording.RecordVideo");
                intent.putExtra("set_option", 3);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        });
    }

    @Override
    public boolean needAutoHide() {
        Logger.log("shop", "laalla" + false);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CODE_LOCAL:
                if (null == data) return;
                // Each selected item is handled on its own, so one failure shows its message and
                // the loop carries on with the next.
                List<Uri> list = ImagePicker.getSelectedUris(data);
                for (int i = 0; i < list.size(); i++) {
                    Uri uri = list.get(i);
                    try {
                        String path = CameraHelper.getPath(uri);
                        // Paths with these video suffixes are sent as video; anything else is sent
                        // as an image.
                        String[] suffixs = {"wmv", "rmvb", "avi", "mp4"};
                        boolean contains = FileTypes.contains(path, suffixs);
                        if (contains) {
                            // The thumbnail is a frame taken from the video and saved through
                            // FileUtils; the retriever is released in finally even if reading
                            // fails.
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            Bitmap bitmap;
                            try {
                                mmr.setDataSource(path);
                                bitmap = mmr.getFrameAtTime();
                            } finally {
                                mmr.release();
                            }
                            String thumbNail = FileUtils.saveBitmap(bitmap);
                            Log.d(TAG, "sendVideo()" + thumbNail + ", " + path);
                            // Local videos are sent with 100 as the play-time value.
                            sendVideo(getType(), mAccount, path, thumbNail, 100);
                        } else {
                            sendImage(CameraHelper.getPath(uri));
                        }
                    } catch (Exception e) {
                        showMsg(e.getMessage());
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                // A file that already exists is sent as an image; otherwise the path and type come
                // from the recorder's extras.
                if (null != mCameraFile && mCameraFile.exists()) {
                    if (!checkSend()) return;
                    sendImage(mCameraFile.getAbsolutePath());
                } else {
                    if (!checkSend()) return;
                    if (null == data) break;
                    String path = data.getStringExtra("path");
                    String showType = data.getStringExtra("mimeType");
                    // A missing path or type, or a path that does not exist, sends nothing.
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(showType)) return;
                    mCameraFile = new File(path);
                    if (null == mCameraFile || !mCameraFile.exists()) return;
                    // Only the types "image" and "video" send anything; videos take their
                    // thumbnail path from "thumPath" and 10 as the play-time value.
                    if ("image".equals(showType)) {
                        sendImage(mCameraFile.getAbsolutePath());
                    } else if ("video".equals(showType)) {
                        String thumPath = data.getStringExtra("thumPath");
                        sendVideo(getType(), mAccount, mCameraFile.getAbsolutePath(), thumPath, 10);
                    }
                }
                break;
            case REQUEST_CODE_MAP: // 地图
                // Coordinates default to 0 when absent and are narrowed to float for the
                // presenter; a null "city" shows an error instead of sending.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("city");
                if (locationAddress == null) {
                    showMsg(R.string.unable_to_get_loaction);
                } else {
                    mPresenter.sendLocation(getType(), mAccount, (float) latitude, (float) longitude, locationAddress);
                    scrollBottom();
                }
                break;
            case REQUEST_CODE_FILE: // 文件
                // Sends every file FileDao returns in one call; a null or empty result sends
                // nothing.
                List<FileInfo> fileInfos = FileDao.queryAll();
                if (null == fileInfos || fileInfos.size() <= 0) return;
                mPresenter.sendFiles(getType(), mAccount, fileInfos);
                scrollBottom();
                break;
        }
    }

    private boolean checkSend() {
        return true;
    }

    private void sendImage(String imageUrl) {
        mPresenter.sendImage(getType(), mAccount, imageUrl, false);
        scrollBottom();
    }

    /**
     * Thin wrapper so every video send is followed by a scroll to the bottom.
     */
    private void sendVideo(int mCurrAction, String account, String videoUrl,
                           String bitImageUrl, int playTime) {
        mPresenter.sendVideo(mCurrAction, account, videoUrl,
                bitImageUrl, playTime);
        scrollBottom();
    }

    private int getType() {
        // Collapses mType to exactly CHAT or GROUP, e.g. 3 becomes 1.
        return mType == CHAT ? CHAT : GROUP;
    }

    /**
     * 根据键盘状态切换语音按钮与输入框
     */
    private void isTalk() {
        // Applies mKeyboardState to the views: NORMAL shows the text box with a voice icon, CLICK
        // shows the record button with a keyboard icon.
        if (mKeyboardState == NORMAL) {
            mBtTalk.setVisibility(View.GONE);
            mIvTalkKeyboard.setImageResource(R.drawable.common_chat_voice);
            mEtConsContent.setVisibility(View.VISIBLE);
        } else {
            mBtTalk.setVisibility(View.VISIBLE);
            mIvTalkKeyboard.setImageResource(R.drawable.common_chat_keyboard);
            mEtConsContent.setVisibility(View.GONE);
        }
    }

    public final void record() {
        int networkType = PrefUtil.getNetworkType(mActivity.getApplicationContext());
        // When PrefUtil reports network type 0, voice input is only enabled and the mode is left
        // unchanged.
        if (networkType == 0) {
            mEmotionKeyboard.setVoiceEnabled(true);
            return;
        }
        int resId;
        // Otherwise the method toggles modes: from NORMAL it disables voice on the helper, hides
        // the soft keyboard and enters CLICK; from CLICK it returns to NORMAL and shows the
        // keyboard.
        if (mKeyboardState == NORMAL) {
            mEmotionKeyboard.setVoiceEnabled(false);
            mEmotionKeyboard.hideKeyboard();
            mKeyboardState = CLICK;
            resId = R.drawable.common_chat_keyboard;
            Drawable drawable = ContextCompat.getDrawable(mActivity, resId);
            mIvTalkKeyboard.setImageDrawable(drawable);
            mIvEmojiKeyboard.setImageResource(R.drawable.common_chat_smile);
            isTalk();
        } else {
            resId = R.drawable.common_chat_voice;
            Drawable drawable = ContextCompat.getDrawable(mActivity, resId);
            mIvTalkKeyboard.setImageDrawable(drawable);
            mKeyboardState = NORMAL;
            mEmotionKeyboard.showKeyboard();
            isTalk();
        }
    }

    /**
     * 点击滚至最下面
     */
    public void scrollBottom() {
        // Does nothing until bindToListView has supplied the list.
        if (mConversionListView == null) return;
        // The selection is set 500 ms later on the list's message queue, not at once.
        mConversionListView.postDelayed(() -> mConversionListView.setSelection(mConversionListView.getBottom()), 500);
    }

    public final void showDeny() {
        showMsg(R.string.permission_deny);
    }

    public void bindToListView(ListView listView) {
        mConversionListView = listView;
    }

    public void setImGroup(ImGroup imGroup) {
        mImGroup = imGroup;
    }

    public void setChat(Chat chat) {
        mChat = chat;
    }

    @Override
    public void clearEditText() {
        // mMore is reset before the null check, so it is cleared even when the views are already
        // unbound.
        mMore = 0;
        if (null == mEtConsContent || null == mIvMoreSend) return;
        mEtConsContent.setText("");
        int resId = R.drawable.common_chat_add;
        Drawable drawable = ContextCompat.getDrawable(mActivity, resId);
        mIvMoreSend.setText("");
        mIvMoreSend.setBackgroundDrawable(drawable);

        // Reselects the current tab and pager page, but only when mCurrentTab has a tab model; on
        // the function page (index 2) the selection is left as it is.
        if (0 <= mCurrentTab && mCurrentTab < mEmojiTabModels.size()) {
            for (EmojiTabModel emojiTabModel : mEmojiTabModels) {
                emojiTabModel.isSelected = false;
            }
            mEmojiTabModels.get(mCurrentTab).isSelected = true;
            mTabAdapter.notifyDataSetChanged();
            mVpEmotionviewLayout.setCurrentItem(mCurrentTab, false);
        }
    }


    public void setAccount(String account) {
        mAccount = account;
    }

    /**
     * Must be called before initViews, which hands this view to the emotion keyboard.
     */
    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * The friend decides the hidden flag sent with each text message; null means false.
     */
    public void setFriends(Friends mFriend) {
        mFriends = mFriend;
    }

    @Nullable
    public Activity getHostActivity() {
        // Returns whatever getActivity returns, which is null when the fragment is not attached.
        return super.getActivity();
    }
}
