/*
 * Builds paged grids of chat function icons and turns a tap on one into an EmojiSendEvent posted
 * on MessageBus. newInstance packs the type and the group flag as strings in a "PARAM_DATA" list.
 * When the base class reports string-array data, getBundleData parses them back. onCreateView only
 * looks up the pager, the indicator and the parent layout. initViews then loads the function list
 * from EmojiFunctionProvider, and initEmotion splits it into four-column GridView pages of up to
 * eight items. Each grid maps a tapped cell back to the full list and dispatches by function name,
 * using separate tables for group and one-to-one chats.
 */
package com.zd.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.pojo.EmojiFunction;
import com.zd.app.im.ui.fragment.emoji.adapter.EmojiPagerAdapter;
import com.zd.app.im.ui.view.EmojiIndicatorView;
import com.zd.app.xsyimlibray.R;

import lib.base.core.MessageBus;
import ext.shared.app.im.event.EmojiSendEvent;
import ext.shared.app.im.ui.fragment.emoji.adapter.EmojiGridAdapter;
import app.im.emoji.EmojiFunctionProvider;

import app.util.Logger;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiFunctionFragment extends BaseFragment {

    public static final String TAG = "EmojiFunctionFragment";
    public static final String PARAM_TYPE = "PARAM_TYPE";

    public LinearLayout mLayoutParent;
    public ViewPager mContentVp;
    public EmojiIndicatorView mPointGroup;
    public int[] mGridAppIcons;
    public String[] mGridAppNames;
    /**
     * mType stays 2 and mIsGroup stays false when no string-array data arrives.
     */
    public int mType = 2;
    public boolean mIsGroup = false;
    public ArrayList<EmojiFunction> mData;

    public EmojiPagerAdapter mEmojiPagerAdapter;
    public static EmojiFunctionFragment newInstance(int type,boolean isGroup) {
        EmojiFunctionFragment fragment = new EmojiFunctionFragment();
        Bundle bundle = new Bundle();
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(type));
        args.add(isGroup+"");
        bundle.putStringArrayList("PARAM_DATA", args);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        // Catching any exception still returns the inflated root; the fields whose lookup failed
        // then stay null.
        try {
            initView(root);
        }catch (Exception e){
            e.printStackTrace();
            Logger.d(TAG,Log.getStackTraceString(e));
        }
        return root;
    }

    @Override
    public boolean needAutoHide() {
        return false;
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        if(mIsArrayString){
            ArrayList<String> args = (ArrayList<String>) mParamData;
            // Index 0 is the type and index 1 is the group flag, in the order newInstance added
            // them. parseBoolean gives false for anything but "true" (any case).
            this.mType = Integer.parseInt(args.get(0));
            this.mIsGroup = Boolean.parseBoolean(args.get(1));
        }
    }

    @Override
    public void initViews() {
        // initEmotion uses mPointGroup and mContentVp, so onCreateView must already have run.
        mData = EmojiFunctionProvider.getFunctions(mType,mIsGroup);
        initEmotion();
    }

    @Override
    public void initEvents() {

    }

    private void initView(View root) {
        mContentVp = (ViewPager) root.findViewById(R.id.vp_emoji_content);
        mPointGroup = (EmojiIndicatorView) root.findViewById(R.id.ll_point_group);
        mLayoutParent = (LinearLayout) root.findViewById(R.id.emoji_panel_parent);
    }

    private GridView createEmotionGridView(String[] functions, int[] icons, int offset, int gvWidth, int padding, int itemWidth, int itemHeight) {
        int numColumns = 4;
        //获取默认的text高度
        int textHeight = ScreenUtils.dp2px(getActivity(), 12.0F);
        // Half of the parent height that remains after the indicator and a 12dp label goes to the
        // adapter. getHeight reports 0 until layout has run.
        int height = mLayoutParent.getHeight() -  mPointGroup.getHeight() - textHeight;
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(numColumns);
        gv.setPadding(padding, padding, padding, padding);

        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth,itemHeight));
        EmojiGridAdapter adapter = new EmojiGridAdapter(mActivity, functions, icons,height/2);
        gv.setAdapter(adapter);
        // offset plus the cell position turns an index on this page into an index in mData. For
        // example, on the second page the offset is 8, so cell 2 is item 10.
        gv.setOnItemClickListener((parent, view, position, id) -> {
            if(mIsGroup){
                group(offset + position);
            }else{
                single(offset + position);
            }
        });
        return gv;
    }

    /**
     * The name is first mapped to a local index, then the index to an event code: camera 0, image
     * 1, location 2, redpackt 4, file 5. Any other name gets index -1, which matches no case, so
     * transfer and call entries post nothing in group chats.
     */
    private void group(int position) {
        EmojiFunction data = mData.get(position);
        int index;
        switch (data.mFunction){
            case "camera":
                index = 0;
                break;
            case "location":
                index = 1;
                break;
            case "image":
                index = 2;
                break;
            case "redpackt":
                index = 3;
                break;
            case "file":
                index = 4;
                break;
            default:
                index = -1;
        }

        switch (index){
            case 0:
                //拍摄视频
                MessageBus.getInstance().post(new EmojiSendEvent(0));
                break;
            case 1:
                //定位
                MessageBus.getInstance().post(new EmojiSendEvent(2));
                break;
            case 2:
                //图片
                MessageBus.getInstance().post(new EmojiSendEvent(1));
                break;
            case 3:
                //红包
                MessageBus.getInstance().post(new EmojiSendEvent(4));
                break;
            case 4:
                //发送文件
                MessageBus.getInstance().post(new EmojiSendEvent(5));
                break;
        }
    }

    private void single(int position) {
        EmojiFunction data = mData.get(position);
        // Compared with group, this table adds transfer (3), voiceCall (6) and videoCall (7).
        // Unlisted names post nothing.
        switch (data.mFunction){
            case "camera":
                //拍摄视频
                MessageBus.getInstance().post(new EmojiSendEvent(0));
                break;
            case "location":
                //定位
                MessageBus.getInstance().post(new EmojiSendEvent(2));
                break;
            case "image":
                //图片
                MessageBus.getInstance().post(new EmojiSendEvent(1));
                break;
            case "transfer":
                //转账
                MessageBus.getInstance().post(new EmojiSendEvent(3));
                break;
            case "redpackt":
                //红包
                MessageBus.getInstance().post(new EmojiSendEvent(4));
                break;
            case "file":
                //发送文件
                MessageBus.getInstance().post(new EmojiSendEvent(5));
                break;
            case "voiceCall":
                //语音通话
                MessageBus.getInstance().post(new EmojiSendEvent(6));
                break;
            case "videoCall":
                //视频通话
                MessageBus.getInstance().post(new EmojiSendEvent(7));
                break;
        }
    }

    private void initEmotion() {
        // 获取屏幕的宽度
        int gvWidth = ScreenUtils.getScreenWidth(getActivity());
        // Spacing is 12dp. Eight spacings are removed from the width before it is split into four
        // columns. For example, a 1080px screen at density 3 gives spacing 36 and itemWidth (1080
        // - 288) / 4 = 198. itemHeight is then 198 * 3 + 36 * 4 = 738.
        int spacing = ScreenUtils.dp2px(getActivity(), 3 * 4);
        // 动态计算每个item的宽度
        int itemWidth = (gvWidth - spacing * (4 + 4)) / 4;
        int itemHeight= itemWidth*3+spacing*4;
        //多少页
        final List<GridView> views = new ArrayList<>();
        int size = mData.size();
        //每页图标的数量
        int preIcons = 8;
        String[] functions;
        int[] icons;
        // The first page's arrays get min(size, 8) slots, so a short list fills them exactly.
        if (size < preIcons) {
            functions = new String[size];
            icons = new int[size];
        } else {
            functions = new String[preIcons];
            icons = new int[preIcons];
        }
        //设置图标数据
        int page = 0;
        for (int i=0;i<size;i++){
            EmojiFunction info = mData.get(i);
            functions[page] = info.mDes;
            icons[page] = info.mImgSelector;
            page++;
            // A page is emitted when it reaches eight items or at the last item; the first clause
            // is already covered by i == size - 1. With 11 items, i = 7 emits offset 0 and then
            // sizes the next arrays to min(8, 3) = 3. i = 10 then emits offset 10 + 1 - 3 = 8.
            // Fresh arrays are allocated after each page, so earlier grids keep their own data.
            if((size < preIcons && page==size) || (page % preIcons) == 0 || i == size - 1){
                GridView gv = createEmotionGridView(functions, icons, i + 1 - page, gvWidth, spacing,itemWidth,itemHeight);
                views.add(gv);
                int rest = Math.min(preIcons, size - i - 1);
                functions = new String[rest];
                icons = new int[rest];
                page=0;
            }
        }
        // 上面为动态生成表情的gridview,下面为表情集合ViewPager
        if (views.size() > 1) {
            mPointGroup.setIndicatorCount(views.size());
            mPointGroup.setVisibility(View.VISIBLE);
        } else {
            mPointGroup.setVisibility(View.GONE);
        }
        Logger.d(TAG,views.size()+"\t"+mPointGroup.getVisibility());
        mEmojiPagerAdapter = new EmojiPagerAdapter(views);
        mContentVp.setAdapter(mEmojiPagerAdapter);
        // The pager is fixed to the screen width, matching each grid, and fills its parent's
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        mContentVp.setLayoutParams(params);
    }
}
