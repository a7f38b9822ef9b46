/*
 * Shows one picture full screen with pinch zoom, where a tap closes the activity and a long press
 * offers to save it and, if it holds a QR code, to act on that code. The argument is either a
 * plain path or a list from getSingleLogoData or getGroupLogoData; a list marks an avatar, and a
 * three-item list also carries a group id. initViews loads the picture with Glide and installs a
 * new zoom attacher once the drawable is ready. A long press asks the presenter to download the
 * file, and its showPath callback then tries to decode a QR code and adds a second dialog entry.
 */
package com.zd.app.im.ui.fragment.pic.vp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.im.ui.dialog.pic.PicDialog;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import app.util.ImageLoader;
import app.image.save.SavePresenter;
import app.image.save.SaveView;
import app.image.save.SavePresenterImpl;
import qrcode.QrCodeHandler;

import java.util.ArrayList;

import photo.zoom.touch.attacher.ImageZoomAttacher;
import uk.co.senab.photoview.PhotoView;

public class PicFragment extends BaseFragment<SavePresenter> implements SaveView {
    public static final String TAG = "PicFragment";
    public static final String PARAM_LOGO_IMG = "PARAM_LOGO_IMG";
    public static final String TRANSIT_PIC = "picture";
    @BindView(R2.id.con_big_pic)
    public PhotoView mConBigPic;
    public String mPicUrl;
    public String mGid;
    public boolean mIsLogo;
    public ImageZoomAttacher mPhotoViewAttacher;
    public ArrayList<String> mList;
    /**
     * The dialog starts with only the save entry; the QR entry is appended later by showPath, so
     * its second item works only after that.
     */
    public PicDialog mDialog;//展示图片保存对话框
    public String mScanContent;

    /**
     * The path is stored under the key PARAM_DATA, and getBundleData later reads it back from
     * mParamData as a plain string.
     */
    public static PicFragment getInstance(String path) {
        Bundle bundle = new Bundle();
        PicFragment fragment = new PicFragment();
        bundle.putString("PARAM_DATA", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Intent getPicIntent(Context context, String path) {
        return BaseFragment.getStrIntent(context, path, PicFragment.class.getName());
    }

    /**
     * 获取传入单聊头像
     *
     * @param logoPath str  头像路径
     * @return list  传入页面的数据
     */
    public static ArrayList<String> getSingleLogoData(String logoPath) {
        // Two items, the path and then the PARAM_LOGO_IMG marker, which getBundleData reads as a
        // single-chat avatar.
        ArrayList<String> list = new ArrayList<>();
        list.add(logoPath);
        list.add(PARAM_LOGO_IMG);
        return list;
    }

    /**
     * 传入群头像 获取传入群聊头像
     *
     * @param gid     群 id
     * @param logoUrl 路径
     * @return list  传入页面的数据
     */
    public static ArrayList<String> getGroupLogoData(String gid, String logoUrl) {
        // Three items: the URL, the marker, and the group id at index 2, which getBundleData picks
        // out and initViews passes to openImage.
        ArrayList<String> list = new ArrayList<>();
        list.add(logoUrl);
        list.add(PARAM_LOGO_IMG);
        list.add(gid);
        return list;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pic, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Nullable
    public Activity getActivityNullable() {
        // Null once the fragment is detached from its activity.
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        // The argument is ignored and false is always passed to the base class; mIsArrayString,
        // tested below, is not set anywhere in this class.
        super.getBundleData(false);
        if (mParamData instanceof String) {
            mPicUrl = (String) mParamData;
        } else if (mIsArrayString) {
            ArrayList<String> list = (ArrayList<String>) mParamData;
            // A list of any other size leaves mPicUrl null, so initViews shows nothing.
            if (list.size() == 2) {
                mPicUrl = list.get(0);
                mIsLogo = true;
            } else if (list.size() == 3) {
                mPicUrl = list.get(0);
                mIsLogo = true;
                mGid = list.get(2);

            }
        }
    }

    @Override
    public void initViews() {
        new SavePresenterImpl(this);
        // Only a group avatar has a gid, so only then is the presenter asked to open the group
        // image.
        if (mGid != null) {
            mPresenter.openImage(mGid);
        }
        if (!TextUtils.isEmpty(mPicUrl)) {
            showImg();
        }
    }

    @Override
    public void initEvents() {
        mList = new ArrayList<>();
        mList.add(getString(R.string.save_img));
        mDialog = PicDialog.newInstance(mList);
        mDialog.setOnClick(new PicDialog.ItemClickListener() {
            @Override
            public void onFirstItemClick(View v) {//保存图片
                // The current time in milliseconds is used as the file name, so saves made at
                // different moments get different names.
                mPresenter.saveImage(mPicUrl, String.valueOf(System.currentTimeMillis()));
                mDialog.dismiss();
            }

            @Override
            public void onSecondItemClick(View v) {//识别二维码
                QrCodeHandler.getInstance(mActivity).handleScanResult(mScanContent);
                mDialog.dismiss();
            }
        });
    }

    private void initPhotoView() {
        // Resetting to an identity matrix clears any zoom or pan left from an earlier image before
        // the new attacher takes over.
        Matrix matrix = new Matrix();
        mConBigPic.setDisplayMatrix(matrix);
        // Releasing the old attacher first keeps its tap and long-press listeners from staying on
        // the view alongside the new ones.
        if (mPhotoViewAttacher != null) {
            mPhotoViewAttacher.cleanup();
        }
        mPhotoViewAttacher = new ImageZoomAttacher(mConBigPic);
        mPhotoViewAttacher.setZoomable(true);
        mPhotoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mConBigPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mPhotoViewAttacher.setOnViewTapListener((view, x, y) -> mActivity.finish());
        mPhotoViewAttacher.setOnLongClickListener(v -> {
            mPresenter.downloadImage(mPicUrl);
            // The download runs while the dialog is shown; the QR entry appears only if showPath
            // finds a code in the file.
            mDialog.show(getChildFragmentManager(), mDialog.getClass().getSimpleName());
            return true;
        });
    }

    private void showImg() {
        // Logo paths are made full URLs first; plain paths load as given.
        Glide.with(mActivity).load(mIsLogo ? ImageLoader.toFullUrl(mPicUrl) : mPicUrl)
                .placeholder(R.drawable.load_pic_err)
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The view can already be unbound when a late load finishes, so the
                        // attacher is only set up while it still exists.
                        if (mConBigPic != null) {
                            initPhotoView();
                        }
                        // False lets Glide still place the drawable into mConBigPic.
                        return false;
                    }
                })
                .error(R.drawable.load_pic_err)
                .into(mConBigPic);
    }

    public void showGroupAvatar(String path) {
        Logger.log(TAG, path);
        // mIsLogo is not changed, so the new path goes through toFullUrl whenever the fragment was
        // opened with a list.
        mPicUrl = path;
        showImg();
    }

    @Override
    public void showPath(String path) {
        //扫描二维码内容并弹窗展示
        String scanResult;
        try {
            scanResult = QrCodeHandler.decodeQrFromFile(path);
            if (!TextUtils.isEmpty(scanResult)) {
                String text = getString(R.string.scan_qrcode);
                // The entry is added at most once; mScanContent is set only in that same branch,
                // so it keeps the result from the call that added the entry.
                if (!mList.contains(text)) {
                    mList.add(text);
                    mDialog.notifyDataSetChanged();
                    mScanContent = scanResult;
                }
            }
        } catch (Exception e) {
            // An error while decoding leaves the dialog with just the save entry.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPhotoViewAttacher != null) {
            // Releases the attacher's hold on the view once the fragment is destroyed.
            mPhotoViewAttacher.cleanup();
        }
    }
}
