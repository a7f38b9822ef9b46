/*
 * Collects a bug report made of a text note of at least ten characters plus one image, and submits
 * it. The title bar's right text triggers submitQuestion, which checks the note, uploads the image
 * (compressing it first unless it is known to be under 2 MB) and then hands the returned URL to
 * the view model. The image comes from the camera or a gallery picker opened through a bottom
 * popup. Results arrive in onActivityResult and are kept in checkedItems, the same list the grid
 * adapter displays. The activity finishes once the view model's addFeedBackResult receives a
 * non-null value.
 */
package com.zd.app.my.bugsubmit;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.bugsubmit.viewmodel.BugSubmitModel;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import lib.core.app.mall.adapter.ImageAdapter;
import app.common.core.ui.dialog.ConfirmDialog;
import common.app.core.module.permission.PermissionCallback;
import app.media.picker.CameraHelper;
import com.zd.app.util.BitmapUtils;
import app.util.DensityUtils;
import app.util.FileUtils;
import lib.core.app.util.callback.UploadCallback;
import app.shop.ui.ToastUtils;
import lib.picker.image.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BugSubmitActivity extends BaseActivity<BugSubmitModel> {

    @BindView(R.id.title_bar)
    public TitleBarView mTitleBar;
    /**
     * Holds the binding created in initView; onDestroy calls unbind on it, which nulls the bound
     * view fields.
     */
    public Unbinder mUnbinder;
    @BindView(R.id.note_ev)
    public EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    public TextView mNoteNumTv;
    @BindView(R.id.img_gv)
    public NoScrollGridView mImgGv;
    //打开相机请求码
    public final int TAKE_CAMERA = 100;
    //打开相册请求码
    public final int TAKE_PICTURES = 200;
    //允许上传的图片最大数
    public final int MAX_IMG_COUNT = 1;

    //相机存储权限
    public String[] PIC_STORAGE_PERMISSION = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Recreated on every showPicPop call; its dismiss listener restores the window alpha that is
     * dimmed while it shows.
     */
    public PopupWindow mPicPopWin;
    /**
     * Shared with mImgAdapter, which displays and removes from this same list, so every change
     * here needs notifyDataSetChanged; submitQuestion only uploads the first entry.
     */
    public List<LocalFile> checkedItems = new ArrayList<>();
    public ImageAdapter mImgAdapter;
    @BindView(R.id.img_num_tv)
    public TextView mImgNumTv;
    /**
     * Read once when the activity object is created, not at submit time.
     */
    public Account mLoginAccount = AccountManager.getInstance().getAccount();
    /**
     * Set by submitQuestion and read later by AddFeedBack, which may run only after an
     * asynchronous upload finishes.
     */
    public String question = "";

    @Override
    public void initData() {
        super.initData();
        addSubscription(subscribeEvents());
        initEvent();
    }

    public void initEvent() {
        // Only a non-null value counts as success; the view model returns early on a null result
        // instead of posting it, so such a response leaves the screen open.
        getViewModel().observe(getViewModel().addFeedBackResult, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                if (o != null) {
                    ToastUtils.show(getString(R.string.fankui_success));
                    finish();
                }
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_bug_submit;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        // Must run before the listeners below are attached, because it fills mTitleBar, mNoteEv
        // and the other bound fields.
        mUnbinder = ButterKnife.bind(this);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightTextClick() {
                // Disabled before submitting so a second tap cannot send twice. Every early return
                // in submitQuestion and a failed upload enable it again.
                mTitleBar.setRightTextClickable(false);
                submitQuestion();
            }

            @Override
            public void onBackClick() {
                showCancleAlert();
            }

        });
        mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the untrimmed length against a fixed 100, e.g. typing "hello" fills the
                // resource's two placeholders with 5 and 100; the count is display only.
                mNoteNumTv.setText(String.format(getString(R.string.skill_exchange_num)
                        , String.valueOf(s.toString().length()), String.valueOf(100)));
            }
        });
        // The first lambda removes the tapped image and refreshes the grid and counter; the
        // second, for the add tile, requests camera and storage permissions; MAX_IMG_COUNT of 1 is
        // passed as the adapter's limit.
        mImgAdapter = new ImageAdapter(this, position -> {
            checkedItems.remove(position);
            mImgAdapter.notifyDataSetChanged();
            updateImgCount();
        }, v -> {
            //上传图片
            requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionCallback(this));
        }, MAX_IMG_COUNT, checkedItems);
        mImgGv.setAdapter(mImgAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // updateImgCount after the switch runs for every request code, including cancelled
        // results.
        switch (requestCode) {
            case TAKE_CAMERA://拍照回调
                if (resultCode != RESULT_OK) return;
                // Keeps the one-image limit: a photo returned while an image is already chosen is
                // dropped.
                if (checkedItems.size() < 1) {
                    // With no output URI given, the camera app returns only a small bitmap in the
                    // "data" extra, which is saved under a millisecond timestamp name.
                    Bundle bundle = data.getExtras();
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    String fileName = String.valueOf(System.currentTimeMillis());
                    FileUtils.saveBitmap(bitmap, fileName);
                    LocalFile localFile = new LocalFile();
                    // The path repeats imageDir + name + ".jpg" so it points at the file just
                    // saved; its byte length is stored so submitQuestion can skip compression for
                    // small files.
                    localFile.setOriginalUri(FileUtils.imageDir + fileName + ".jpg");
                    localFile.setIshttp(false);
                    localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                    checkedItems.add(localFile);
                    mImgAdapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURES:
                // Unlike camera photos, picked images get no size set here.
                if (data != null) {
                    List<Uri> pathList = ImagePicker.getResults(data);
                    for (int i = 0; i < pathList.size(); i++) {
                        Uri uri = pathList.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(CameraHelper.getPathFromUri(uri));
                        localFile.setThumbnailUri(CameraHelper.getPathFromUri(uri));
                        checkedItems.add(localFile);
                    }
                    mImgAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        updateImgCount();
    }


    public final void showPicPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View picView = inflater.inflate(R.layout.personaldata_pop, null);
        picView.findViewById(R.id.btn1).setOnClickListener(v -> {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The popup is dismissed after launching the camera, while the gallery button below
            // dismisses first; either way onDismiss restores full window alpha.
            startActivityForResult(cameraIntent, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });

        picView.findViewById(R.id.btn2).setOnClickListener(v -> {
            mPicPopWin.dismiss();
            // Remaining slots: with MAX_IMG_COUNT 1 this is 1 when nothing is chosen and 0 once an
            // image is.
            int limitNum = MAX_IMG_COUNT - checkedItems.size();
            CameraHelper.from(this).pickImages(TAKE_PICTURES, limitNum);
        });

        picView.findViewById(R.id.btn_cancel).setOnClickListener(v -> mPicPopWin.dismiss());
        mPicPopWin = new PopupWindow(picView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        // A transparent background lets the focusable popup close on outside touches, while the
        // dimming comes from the window alpha instead.
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Dims the activity to half opacity; the dismiss listener set below resets it to 1.
        DensityUtils.setWindowAlpha(0.5f, BugSubmitActivity.this.getWindow());
        mPicPopWin.showAtLocation(picView, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, BugSubmitActivity.this.getWindow());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back, like the title bar's back button, asks for confirmation instead of leaving
        // at once.
        showCancleAlert();
    }

    private void showCancleAlert() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.exchange_cancel_alert));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 提交问题
     */
    private void submitQuestion() {
        // Trimmed, so a note of only spaces counts as empty and surrounding spaces do not count
        // toward the ten-character minimum.
        question = mNoteEv.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            ToastUtils.show(getString(R.string.question_no_null));
            mTitleBar.setRightTextClickable(true);
            return;
        }
        // For example "app crash" has 9 characters and is refused, while "app crashes" with 11
        // passes.
        if (question.length() < 10) {
            ToastUtils.show(getString(R.string.question_length_low));
            mTitleBar.setRightTextClickable(true);
            return;
        }

        if (checkedItems.size() > 0) {
            // Only the first item is sent. 2097152 is 2 × 1024 × 1024 bytes: a camera photo of
            // 1,500,000 bytes is uploaded from its original path, while an item with an empty size
            // or one of 3,000,000 bytes is compressed from getBitmap() and saved under a new name
            // first.
            LocalFile item = checkedItems.get(0);
            String imgPath = "";
            // 小于2MB的图片直接上传，否则先压缩保存
            if (item != null && !TextUtils.isEmpty(item.getSize())
                    && Integer.parseInt(item.getSize()) <
                    2097152) {
                imgPath = item.getOriginalUri();
            } else {
                String fileName = DensityUtils.currentTimeSeconds() + 0;
                FileUtils.saveBitmap(BitmapUtils.compress(item.getBitmap()), fileName);
                imgPath = FileUtils.imageDir + fileName + ".jpg";
            }

            if (!TextUtils.isEmpty(imgPath)) {
                // The upload is asynchronous: on success the returned URL goes to AddFeedBack; on
                // failure the submit text is only made clickable again.
                FileUtils.uploadFile(this, "feedback", imgPath, new UploadCallback() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        AddFeedBack(imgUrl);
                    }

                    @Override
                    public void onFailure() {
                        mTitleBar.setRightTextClickable(true);
                    }
                });
            } else {
                // Sends the feedback without an image URL.
                AddFeedBack("");
            }

        } else {
            // An image is required; with none chosen the submission stops here.
            ToastUtils.show(getString(R.string.upload_img));
            mTitleBar.setRightTextClickable(true);
        }

    }

    private void AddFeedBack(String imgUrl) {
        // A null account becomes an empty string so the request never carries null for contact.
        String account = mLoginAccount.account;
        if (account == null) account = "";
        getViewModel().addFeedBack(question, account, imgUrl, true);
    }

    private void updateImgCount() {
        // Fills the count and the maximum into the resource string, e.g. 1 and 1 after a photo is
        // added.
        if (checkedItems != null) {
            int imgCount = checkedItems.size();
            mImgNumTv.setText(String.format(getString(R.string.bug_submit_img_count), ""
                    + imgCount, "" + MAX_IMG_COUNT));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initView never ran; unbind clears the bound view fields.
        if (null != mUnbinder)
            mUnbinder.unbind();
        // Empties the list shared with the adapter when the screen is destroyed.
        if (checkedItems != null && checkedItems.size() > 0)
            checkedItems.clear();
    }

}
