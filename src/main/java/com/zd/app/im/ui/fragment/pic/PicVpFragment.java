/*
 * Shows the images of one chat in a swipeable pager, opening on the image the fragment was started
 * with. The starting ImPic arrives through the intent built by getPicIntent and is read in
 * getBundleData. initViews creates the shared image list, hands it to an ImagePresenterImpl and
 * asks for the images of that chat. showData then searches the filled list for the starting image
 * and installs an adapter that builds one PicFragment per image URL.
 */
package com.zd.app.im.ui.fragment.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.model.entity.ImPic;
import com.zd.app.im.ui.fragment.pic.vp.PicFragment;
import com.zd.app.im.ui.view.PicViewPager;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.image.ImagePresenter;
import app.image.ImageView2;
import app.image.ImagePresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class PicVpFragment extends BaseFragment<ImagePresenter> implements ImageView2 {
    public static final String TAG = "PicVpFragment";
    @BindView(R2.id.show_pic_vp)
    public PicViewPager mShowPicVp;
    public List<ImPic> mPics;
    public ImPic mCurrentData;
    /**
     * Page shown first; it stays 0 when the starting image is not in the list.
     */
    public int mPosition = 0;

    public static Intent getPicIntent(Context context, ImPic pic) {
        return BaseFragment.getParIntent(context, pic, PicVpFragment.class.getName());
    }

    @Nullable
    public Activity getHostActivity() {
        // Null when the fragment is not attached to an activity.
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // Always passes true, ignoring the argument.
        super.getBundleData(true);
        // For any other parameter type mCurrentData stays null, yet initViews reads its chatId.
        if (mParamData instanceof ImPic) {
            mCurrentData = (ImPic) mParamData;
        }
    }

    @Override
    public void initViews() {
        // The same list instance is read by the presenter, showData and the adapter, so it must
        // not be replaced later.
        mPics = new ArrayList<>();
        new ImagePresenterImpl(mPics, this);
        mPresenter.selectImage(mCurrentData.chatId);
    }

    @Override
    public void initEvents() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_vp, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void showData() {
        Logger.log(TAG, mCurrentData.toString());
        // Linear search by equals that stops at the first match; for example, a match at index 2
        // of 5 opens page 2.
        for (int i = 0; i < mPics.size(); i++) {
            Logger.log(TAG, mPics.get(i).toString());
            if (mPics.get(i).equals(mCurrentData)) {
                mPosition = i;
                break;
            }
        }
        // The adapter's count follows mPics, so this must run after the list is filled.
        mShowPicVp.setAdapter(new SimpleFragmentAdapter(getChildFragmentManager()));
        mShowPicVp.setCurrentItem(mPosition);
        mShowPicVp.setIsPagingEnabled(true);
    }

    public class SimpleFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Holds only the page created most recently.
         */
        public PicFragment mFragment;

        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mPics.size();
        }

        @Override
        public Fragment getItem(int position) {
            Logger.log(TAG, mPics.get(position).toString() + "=================");
            // The pager calls this lazily, once per position it needs.
            mFragment = PicFragment.getInstance(mPics.get(position).getUrl());
            return mFragment;
        }
    }
}
