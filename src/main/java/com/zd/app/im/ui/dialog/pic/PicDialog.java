/*
 * Shows a list dialog of string entries, passed as an ArrayList in the arguments and rendered by
 * ImageListAdapter in a ListView at 75% of the screen width. onCreateView reads the arguments into
 * mData before inflating and binding, initViews builds the adapter from mData, and initEvents
 * sends taps on the first two rows to an ItemClickListener. When the arguments are missing or the
 * list is empty, the host activity is finished instead.
 */
package com.zd.app.im.ui.dialog.pic;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.image.adapter.ImageListAdapter;

import java.util.ArrayList;

/**
 * <p>
 * 选择图片
 */
public class PicDialog extends BaseDialogFragment {

    public static final String PARAM_DATA = "PARAM_DATA";

    /**
     * Filled by getBundleData and handed directly to the adapter, so notifyDataSetChanged reflects
     * any later change the caller makes to the list it passed in.
     */
    public ArrayList<String> mData;

    @BindView(R2.id.pic_list)
    public ListView mPicList;

    /**
     * Must be set through setOnClick before a tap on row 0 or 1, since the click handler calls it
     * without a null check.
     */
    public ItemClickListener mOnClick;

    public ImageListAdapter mAdapter;

    public static PicDialog newInstance(ArrayList<String> list) {
        PicDialog fragment = new PicDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_DATA, list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initEvents() {
        mPicList.setOnItemClickListener((parent, view, position, id) -> {
            // Only positions 0 and 1 are routed; taps on any later row do nothing.
            if (position == 0) {
                mOnClick.onFirstItemClick(view);
            } else if (1 == position) {
                mOnClick.onSecondItemClick(view);
            }
        });
    }

    @Override
    public void initViews() {
        mAdapter = new ImageListAdapter(mActivity, mData);
        mPicList.setAdapter(mAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation so mData is already filled when the adapter is created from it.
        getBundleData();
        View view = inflater.inflate(R.layout.dialog_pic, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Finishes the host activity rather than dismissing, and returns with mData still
            // null.
            mActivity.finish();
            return;
        }
        mData = bundle.getStringArrayList(PARAM_DATA);
        // A null or empty list also finishes the host activity, since there would be nothing to
        // choose.
        if (mData == null || mData.size() <= 0) {
            mActivity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // A 1080 px wide screen gives an 810 px wide dialog; height wraps the list.
            dialog.getWindow().setLayout((int) (width * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClick(ItemClickListener onClick) {
        this.mOnClick = onClick;
    }

    /**
     * Relies on mAdapter, which exists only after initViews has run.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }


    public interface ItemClickListener {
        void onFirstItemClick(View view);

        void onSecondItemClick(View view);
    }

}
