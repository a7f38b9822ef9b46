/*
 * Builds one set of emoji panel pages. The emoji map type comes in through the fragment arguments
 * and selects which names are shown. Those names are split into pages of eight, and each page is a
 * four-column GridView inside a ViewPager. onCreateView inflates the layout, initView finds the
 * pager and indicator and builds every page, and initListener then attaches the page listener,
 * which needs the pager found first. Grid item clicks go to the listener InputHandler supplies for
 * the same map type.
 */
package com.zd.app.im.ui.fragment.emoji;

import com.zd.app.xsyimlibray.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ui.fragment.emoji.adapter.EmojiPagerAdapter;
import com.zd.app.im.ui.fragment.emoji.adapter.EmojiPhizAdapter;
import com.zd.app.im.ui.view.EmojiIndicatorView;

import app.util.DensityUtils;
import app.util.Logger;
import app.util.ScreenUtils;
import app.im.ui.chat.input.handler.InputHandler;
import app.im.emoji.EmojiFunctionProvider;

import java.util.ArrayList;
import java.util.List;

public class EmojiPhizFragment extends BaseFragment {

    public ViewPager vp_complate_emotion_layout;
    public EmojiIndicatorView ll_point_group;
    public EmojiPagerAdapter emotionPagerGvAdapter;
    /**
     * Chooses both the emoji map that is read and the click listener that is used. It is replaced
     * when getBundleData finds a String parameter.
     */
    public int mEmotionMapType = 3;



    /**
     * 创建一个GridView
     *
     * @param emotionNames 表情名字的集合
     * @return 返回一个GridView用来显示表情
     */
    private GridView createEmotionGridView(List<String> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        // 创建
        GridView gridView = new GridView(getActivity());
        // 设置选中的时候为透明色
        gridView.setSelector(android.R.color.transparent);
        // 设置显示的条目
        gridView.setNumColumns(4);
        // 设置内边距
        gridView.setPadding(padding, padding, padding, padding);
        // 设置水平间距
        gridView.setHorizontalSpacing(padding);
        // 设置竖直间距
        gridView.setVerticalSpacing(padding * 2);
        // 设置宽高
        gridView.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        // 设置Adapter
        gridView.setAdapter(new EmojiPhizAdapter(mActivity, emotionNames, itemWidth,mEmotionMapType));
        // 设置条目点击监听
        gridView.setOnItemClickListener(InputHandler.getInstance(mActivity).getEmojiItemClickListener(mEmotionMapType));

        return gridView;
    }

    /**
     * 显示表情的布局
     */
    private void initEmotion() {

        // 获取屏幕的宽度
        int gvWidth = ScreenUtils.getScreenWidth(getActivity());

        // GridView的内边距是12dp
        int padding = ScreenUtils.dp2px(getActivity(), 12);

        // 每个条目的宽度 = (屏幕宽度 - 8倍内边距)/4
        int itemWidth = (gvWidth - 2 * padding * 4) / 4;

        // 高度 = 4倍内边距 + (条目宽度 * 2)
        int gvHeight = padding * 4 + itemWidth * 2;

        // 用来承载GridView
        List<GridView> gvs = new ArrayList<>();

        // 每个GridView显示8个表情
        List<String> gvEmotionNames = new ArrayList<>();

        // Each map key is an emoji name, and names are taken in the key set's iteration order. For
        // example, 20 names give pages of 8, 8 and 4, so three grids and three indicator dots.
        for (String emotionName : EmojiFunctionProvider.getEmojiMap(mEmotionMapType).keySet()) {
            // 添加到当前的gridView中
            gvEmotionNames.add(emotionName);
            // 如果已经等于8了
            if (gvEmotionNames.size() == 8) {
                // Eight names fill a grid of four columns by two rows. The list is then replaced
                // rather than cleared, because the adapter built here keeps a reference to it and
                // would lose its names.
                GridView gridView = createEmotionGridView(gvEmotionNames, gvWidth, padding, itemWidth, gvHeight);
                gvs.add(gridView);

                // 重置GridView上显示的表情的集合
                gvEmotionNames = new ArrayList<>();
            }
        }

        // 不足8个，一个页面显示的
        if (gvEmotionNames.size() > 0) {
            // Leftover names form a final partial page. An exact multiple of eight leaves nothing
            // here, and an empty map gives zero grids and zero dots.
            GridView gridView = createEmotionGridView(gvEmotionNames, gvWidth, padding, itemWidth, gvHeight);
            gvs.add(gridView);
        }

        // 初始化点点点布局
        ll_point_group.initIndicator(gvs.size());

        // 创建EmotionPagerGvAdapter
        emotionPagerGvAdapter = new EmojiPagerAdapter(gvs);

        // 给ViewPager设置Adapter
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);
        // 设置ViewPager的宽高

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, (gvHeight + DensityUtils.dpToPx(mActivity, 35)));
        // The pager is as wide as the screen and 35dp taller than a grid. For example, a
        // 1080-pixel screen with 36-pixel padding gives itemWidth (1080 - 288) / 4 = 198 and a
        // grid height of 144 + 396 = 540, so the pager is 540 pixels plus 35dp.
        vp_complate_emotion_layout.setLayoutParams(params);

    }

    /**
     * 根据表情类型创建表情页
     */
    public static EmojiPhizFragment newInstance(int emotionMapType) {
        // getBundleData only parses mParamData when it is a String, so the type is stored here as
        // a string.
        EmojiPhizFragment bigFragment = new EmojiPhizFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_DATA", String.valueOf(emotionMapType));
        bigFragment.setArguments(args);
        return bigFragment;
    }

    @Override
    public void getBundleData(final boolean isArrayString) {
        super.getBundleData(true);
        // Any other value keeps the default type. A non-numeric string makes Integer.parseInt
        // throw NumberFormatException.
        if (mParamData instanceof String) {
            String typeStr = mParamData + "";
            mEmotionMapType = Integer.parseInt(typeStr);
        }
    }

    public void initListener() {
        vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0, the page the pager shows first, so the first switch clears dot 0.
            int lastPosition = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 把之前高亮的取消
                // 把当前的高亮显示
                ll_point_group.switchIndicator(lastPosition, position);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initView(View rootView) {
        vp_complate_emotion_layout = rootView.findViewById(R.id.vp_emoji_content);

        ll_point_group = rootView.findViewById(R.id.ll_point_group);
        initEmotion();
    }

    @Override
    public boolean needAutoHide() {
        Logger.info("shop","EmojiPhizFragmentfalse");
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_content, container, false);
        initView(view);
        initListener();
        return view;
    }
}
