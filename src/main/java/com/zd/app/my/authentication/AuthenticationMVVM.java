/*
 * Screen for submitting real-name identity verification. It fetches the current verification state
 * through AuthenticationViewModel, shows it as a step in the progress view, and fills in the name,
 * ID number, region and both ID card photos. Each photo side is tracked two ways: a local file
 * path (front/back) that still needs uploading, and a remote URL (frontUrl/backUrl) already on the
 * server. Picking a photo sets the path and clears the URL, and a finished upload does the
 * reverse. Tapping approve validates the input, compresses and uploads any pending photos, and
 * sends the details once both URLs exist, with the view model's LiveData results driving each next
 * step.
 */
package com.zd.app.my.authentication;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.app.mall.db.City;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.AreaSelectActivity;
import com.zd.app.pojo.ApproveInfo;
import com.zd.app.pojo.ApproveState;
import com.zd.app.ui.view.LeanTextView;
import com.zd.app.ui.view.StepProgressView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;
import com.zxy.tiny.Tiny;

import app.core.base.EventBus;
import app.media.picker.CameraHelper;
import app.mvp.base.PermissionListener;
import app.util.IdCardUtils;
import app.util.ImageLoader;
import app.ui.callback.IntHolder;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.dialog.PhotoPickDialog;
import app.shop.ui.ToastUtils;
import lib.compress.image.callback.CompressCallback;
import lib.compress.image.engine.CompressTask;
import lib.picker.image.ImagePicker;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Views are assigned by AuthenticationMVVM_ViewBinding. initEvent, called from initView, registers
 * the observers that receive the state requested in initData and every later result.
 */
public class AuthenticationMVVM extends BaseActivity<AuthenticationViewModel> {
    @BindView(R.id.stepProgressView)
    public StepProgressView mStepProgressView;
    @BindView(R.id.zimg)
    public ImageView zimg;
    @BindView(R.id.bimg)
    public ImageView bimg;
    @BindView(R.id.zimgzhezhao)
    public LeanTextView zimgZhezhao;
    @BindView(R.id.bimgzhezhao)
    public LeanTextView bimgZhezhao;
    @BindView(R.id.name)
    public EditText name;
    @BindView(R.id.cardno)
    public EditText cardno;
    @BindView(R.id.approve)
    public Button approve;
    @BindView(R.id.area)
    public TextView area;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.town)
    public TextView town;
    @BindView(R.id.comments)
    public TextView comments;
    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;

    /**
     * Says which ID side the next picked photo is for: true for the front (zimg), false for the
     * back (bimg). It is set only after permission is granted and is read by updateImage.
     */
    public boolean isJust;
    public PhotoPickDialog photo;
    /**
     * Latest state delivered by receiveData. It stays null until the first successful fetch, and
     * init() dereferences it.
     */
    public ApproveState mApproveState;
    /**
     * Numeric values of ApproveState.status handled by init(); they map in order to progress steps
     * 1 through 4, from -1 up to 2.
     */
    public final int APPROVE_STATE_NO = -1;
    public final int APPROVE_STATE_ING = 0;
    public final int APPROVE_STATE_OVER = 1;
    public final int APPROVE_STATE_FAIL = 2;
    /**
     * Local file path of the front photo still waiting to be uploaded, or null when nothing is
     * pending for that side.
     */
    public String front;
    public String back;
    /**
     * Remote URL of the uploaded front photo; it is set to null while a newly picked local photo
     * replaces it.
     */
    public String frontUrl;
    public String backUrl;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_authentication_mvvm;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Both overlays get the same caption, built from two string resources joined with no
        // separator.
        zimgZhezhao.setText(getString(R.string.only_appname) + getString(com.mobile.auth.R.string.app_name));
        bimgZhezhao.setText(getString(R.string.only_appname) + getString(com.mobile.auth.R.string.app_name));
        initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        // The state request is sent with an empty parameter map; the reply arrives through the
        // receiveData observer registered in initEvent.
        getViewModel().receiveDate(new HashMap<>());
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Status is parsed with NumberFormat, so "2" becomes 2 and selects the rejected branch. An
        // unparsable status is only logged, and the fields below are still filled. A value outside
        // -1..2 leaves the step, button and overlays as they are.
        if (!TextUtils.isEmpty(mApproveState.status)) {
            try {
                int status = NumberFormat.getInstance().parse(mApproveState.status).intValue();

                switch (status) {
                    // Not yet submitted: step 1, with the form editable and the submit button
                    // visible.
                    case APPROVE_STATE_NO:
                        mStepProgressView.setCurrentStep(1);
                        approve.setVisibility(View.VISIBLE);
                        enable();
                        break;
                    // Under review: step 2, form locked, submit button hidden and overlays drawn
                    // on both photos.
                    case APPROVE_STATE_ING:
                        mStepProgressView.setCurrentStep(2);
                        uneable();
                        approve.setVisibility(View.GONE);
                        zimgZhezhao.setVisibility(View.VISIBLE);
                        bimgZhezhao.setVisibility(View.VISIBLE);
                        break;
                    case APPROVE_STATE_OVER:
                        mStepProgressView.setCurrentStep(3);
                        zimgZhezhao.setVisibility(View.VISIBLE);
                        bimgZhezhao.setVisibility(View.VISIBLE);
                        approve.setVisibility(View.GONE);
                        uneable();
                        break;
                    // Rejected: the form is editable again for resubmission at step 4. The
                    // reviewer's comment is shown only when it is non-empty.
                    case APPROVE_STATE_FAIL:
                        enable();
                        approve.setVisibility(View.VISIBLE);
                        zimgZhezhao.setVisibility(View.VISIBLE);
                        bimgZhezhao.setVisibility(View.VISIBLE);
                        mStepProgressView.setCurrentStep(4);
                        if (!TextUtils.isEmpty(mApproveState.comment)) {
                            comments.setVisibility(View.VISIBLE);
                            comments.setText(String.format(getString(R.string.user_approve_comments), mApproveState.comment));
                        } else
                            comments.setVisibility(View.GONE);
                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(mApproveState.truename)) {
            name.setText(mApproveState.truename);
        }
        if (!TextUtils.isEmpty(mApproveState.cardNo)) {
            cardno.setText(mApproveState.cardNo);
        }
        // Region text is shown only when all three names exist. mSelectedArea is built only when
        // all three ids exist too, so a state with names but no ids shows text without a selection
        // object.
        if (!TextUtils.isEmpty(mApproveState.province) && !TextUtils.isEmpty(mApproveState.city) && !TextUtils.isEmpty(mApproveState.county)) {
            area.setText(String.format(getString(R.string.user_approve_area_detail), mApproveState.province, mApproveState.city, mApproveState.county));

            if (!TextUtils.isEmpty(mApproveState.provinceId) && !TextUtils.isEmpty(mApproveState.cityId) && !TextUtils.isEmpty(mApproveState.countyId)) {
                mSelectedArea = new AreaSelectActivity.SelectedArea();
                mSelectedArea.province = new City(mApproveState.provinceId, mApproveState.province);
                mSelectedArea.city = new City(mApproveState.cityId, mApproveState.city);
                mSelectedArea.country = new City(mApproveState.countyId, mApproveState.county);
            }
        }
        if (!TextUtils.isEmpty(mApproveState.town)) {
            town.setText(mApproveState.town);

            if (!TextUtils.isEmpty(mApproveState.townId)) {
                mSelectedTown = new AreaSelectActivity.SelectedArea();
                mSelectedTown.town = new City(mApproveState.townId, mApproveState.town);
            }
        }

        if (!TextUtils.isEmpty(mApproveState.detail)) {
            address.setText(mApproveState.detail);
        }


        List<String> imgCards = mApproveState.imgCard;
        // Images are taken only when the list has exactly two entries, index 0 as the front and 1
        // as the back. Storing them as URLs means an unchanged photo needs no new upload on
        // resubmission.
        if (imgCards != null && imgCards != null && imgCards.size() == 2) {
            String imgCard=imgCards.get(0);
            if (!TextUtils.isEmpty(imgCard)) {
                frontUrl = imgCard;
                ImageLoader.loadDefaultImage(this,frontUrl,zimg);
            }
            String imgCardb=imgCards.get(1);
            if (!TextUtils.isEmpty(imgCardb)) {
                backUrl = imgCardb;
                ImageLoader.loadDefaultImage(this,backUrl,bimg);
            }
        }
    }

    /**
     * Locks every input and both photos while a submission is under review or approved; enable()
     * sets the same views back to enabled.
     */
    private void uneable() {
        approve.setEnabled(false);
        name.setEnabled(false);
        cardno.setEnabled(false);
        area.setEnabled(false);
        town.setEnabled(false);
        address.setEnabled(false);
        zimg.setEnabled(false);
        bimg.setEnabled(false);
    }

    private void enable() {
        approve.setEnabled(true);
        name.setEnabled(true);
        cardno.setEnabled(true);
        area.setEnabled(true);
        town.setEnabled(true);
        address.setEnabled(true);
        zimg.setEnabled(true);
        bimg.setEnabled(true);
    }

    /**
     * Handles camera and album results for the side chosen by isJust. It then handles the region
     * and town pickers, which return a SelectedArea under the "addressInfo" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_CAMERA://拍照
                if (resultCode == RESULT_OK) {
                    // onActivityResult reads the photo path from mCameraFile, set when the camera
                    // was launched in showPicDialog, not from the result intent.
                    if (mCameraFile != null) {
                        updateImage(mCameraFile.getAbsolutePath());
                    }
                }
                break;
            case TAKE_PICTURES://从相册获取
                if (resultCode == RESULT_OK) {
                    List<Uri> mUriList = ImagePicker.obtainResult(data);
                    // Only the first selected image is used, matching the limit of one passed to
                    // pickFromAlbum.
                    if (mUriList != null && mUriList.size() > 0) {
                        String filePath = CameraHelper.getPath(mUriList.get(0));
                        updateImage(filePath);
                    }
                }
                break;
            default:
                break;
        }

        if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK) {
            if (data != null) {
                AreaSelectActivity.SelectedArea ar = (AreaSelectActivity.SelectedArea) data.getParcelableExtra("addressInfo");
                mSelectedArea = ar;
                // Shown as the province, city and county names joined by hyphens, for example
                // "A-B-C".
                String addr = String.format("%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName());
                area.setText(addr);
            }
        }

        if (requestCode == REQUEST_CODE_TOWN && resultCode == RESULT_OK) {
            if (data != null) {
                AreaSelectActivity.SelectedArea ar = (AreaSelectActivity.SelectedArea) data.getParcelableExtra("addressInfo");
                mSelectedTown = ar;
                String addr = String.format("%s", mSelectedTown.town.getName());
                town.setText(addr);
            }
        }
    }


    /**
     * Records a newly chosen photo as pending and clears that side's URL, so checkInput and
     * approve() treat it as needing upload. The preview loads from the local path.
     */
    private void updateImage(String filePath) {

        if (isJust) {
            front = filePath;
            frontUrl = null;
            ImageLoader.loadImageRaw(this,front,zimg);
        } else {
            back = filePath;
            backUrl = null;
            ImageLoader.loadImageRaw(this,back,bimg);
        }

    }



    public AreaSelectActivity.SelectedArea mSelectedArea;

    public AreaSelectActivity.SelectedArea mSelectedTown;

    /**
     * Registers the view model observers that drive the screen: the state fetch, both image
     * uploads and the final submission.
     */
    private void initEvent() {
        getViewModel().observe(getViewModel().receiveData, new Observer<ApproveState>() {
            @Override
            public void onChanged(@Nullable ApproveState approveState) {
                mApproveState = approveState;
                init();
            }
        });

        getViewModel().observe(getViewModel().updateFrontImage, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String image) {
                // A successful front upload turns the pending path into a URL. Submission starts
                // here only if the back already has a URL, so when both sides are uploading,
                // whichever finishes second submits.
                if (image != null) {
                    frontUrl = image;
                    front = null;
                    if (backUrl != null)
                        approveInfo();
                } else {
                    // A null value means the upload failed; re-enabling the button lets the user
                    // retry, and front keeps its path so the retry uploads it again.
                    approve.setEnabled(true);
                }
            }
        });

        getViewModel().observe(getViewModel().updateBackImage, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String image) {
                if (image != null) {
                    backUrl = image;
                    back = null;
                    if (frontUrl != null) {
                        approveInfo();
                    }
                } else {
                    approve.setEnabled(true);
                }
            }
        });

        getViewModel().observe(getViewModel().updateData, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object o) {
                // Posts an IntHolder holding 4 on the event bus before the confirmation dialog is
                // shown.
                EventBus.getDefault().post(new IntHolder(4));
                ConfirmDialog dialog = new ConfirmDialog(AuthenticationMVVM.this, "资料提交成功，我们将在2个工作\n日内进行审核，请耐心等待");

                dialog.hideTitle();
                dialog.hideCancelButton();
                // The dialog cannot be cancelled and has no cancel button, so confirm is the only
                // way out, and it closes the activity.
                dialog.setCancelable(false);

                dialog.setConfirmColor(R.color.default_theme_color);
                dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Opens the camera/album chooser; a new dialog is created on each call and kept in photo.
     */
    private void showPicDialog() {
        photo = new PhotoPickDialog(AuthenticationMVVM.this, getWindow());
        photo.show(new PhotoPickDialog.PicSelectCallback() {
            //拍照
            @Override
            public void onCamera() {
                mCameraFile = CameraHelper.with(AuthenticationMVVM.this).takePhoto(TAKE_CAMERA);

            }

            //相册获取
            @Override
            public void onAlbum() {
                CameraHelper.with(AuthenticationMVVM.this).pickFromAlbum(TAKE_PICTURES, 1);
            }
        });
    }

    @OnClick({R.id.zimg, R.id.bimg, R.id.approve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zimg:
                // Both photo taps ask for camera and external storage permission first. isJust is
                // set and the chooser opened only on grant; a denial does nothing.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        isJust=true;
                        showPicDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });
                break;

            case R.id.bimg:
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        isJust=false;
                        showPicDialog();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });
                break;
            case R.id.approve:
                // The button is disabled before uploads start so further taps cannot begin
                // duplicate uploads; a failed upload enables it again.
                if (checkInput()) {
                    approve.setEnabled(false);
                    approve();
                }
                break;
        }
    }

    /**
     * Compresses and uploads each side that has a pending local file. A compression failure,
     * whether reported in the callback or thrown, falls back to uploading the uncompressed file.
     */
    private void approve() {
        if (front != null) {
            try {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                CompressTask task = Tiny.getInstance().source(front).asFile();
                task.withOptions(options);
                task.compress(new CompressCallback() {
                    @Override
                    public void onComplete(boolean b, String s, Throwable throwable) {
                        // The compressed file is used only when compression reports success with a
                        // non-empty path; otherwise the original path is uploaded.
                        if (b && !TextUtils.isEmpty(s)) {
                            front = s;
                        }

                        getViewModel().updateFrontImage("idcard", front);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                getViewModel().updateFrontImage("idcard", front);
            }
        }

        if (back != null) {
            try {
                Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                options.config = Bitmap.Config.ARGB_8888;
                CompressTask task = Tiny.getInstance().source(back).asFile();
                task.withOptions(options);
                task.compress(new CompressCallback() {
                    @Override
                    public void onComplete(boolean b, String s, Throwable throwable) {
                        if (b && !TextUtils.isEmpty(s)) {
                            back = s;
                        }
                        getViewModel().updateBackImage("idcard", back);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                getViewModel().updateBackImage("idcard", back);
            }
        }

        // Covers resubmission when both server images are unchanged: no upload observer will fire,
        // so the details are sent from here.
        if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)
                && front == null && back == null) {
            approveInfo();
        }

    }

    /**
     * Builds the request from the trimmed name and ID number plus both URLs joined by a comma,
     * e.g. "u1,u2". Callers reach this only once both URLs are set.
     */
    private void approveInfo() {
        ApproveInfo approve = new ApproveInfo();
        String nameStr = name.getText().toString().trim();
        String cardNoStr = cardno.getText().toString().trim();
        String imgs = frontUrl + "," + backUrl;

        approve.setTrueName(nameStr);
        approve.setCardNo(cardNoStr);
        approve.setImgCard(imgs);
        approveUser(approve);
    }

    private void approveUser(ApproveInfo approve) {
        getViewModel().approveUserInfo(approve);
    }

    /**
     * 输入验证是否正确和按钮的触发
     */
    private boolean checkInput() {
        String nameString = name.getText().toString().trim();
        String cardnoString = cardno.getText().toString().trim();

        if (TextUtils.isEmpty(nameString) || TextUtils.isEmpty(cardnoString)) {
            ToastUtils.showToast(getString(R.string.user_approve_check));
            return false;
        }


        // When at least one server image exists, each side needs either its URL or a pending local
        // file; with no server images, both local files are required. For example, frontUrl set
        // plus a locally chosen back passes, while frontUrl set with no back at all fails.
        if (!(TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(backUrl))) {
            if (TextUtils.isEmpty(frontUrl) && front == null) {
                ToastUtils.showToast(getString(R.string.user_approve_check_card));
                return false;
            }

            if (TextUtils.isEmpty(backUrl) && back == null) {
                ToastUtils.showToast(getString(R.string.user_approve_check_card));
                return false;
            }
        } else {
            if (front == null || back == null) {
                ToastUtils.showToast(getString(R.string.user_approve_check_card));
                return false;
            }
        }

        // Accepts 15 characters (14 digits plus one digit or letter) or 18 characters (17 digits
        // plus one digit or letter). IdCardUtils then checks the number itself.
        Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
        Matcher matcher = pattern.matcher(cardnoString);

        if (!matcher.matches()) {
            ToastUtils.showToast(getString(R.string.user_approve_check_idcard));
            return false;
        }

        if (!IdCardUtils.isValidIdCard(cardnoString)) {
            ToastUtils.showToast(getString(R.string.user_approve_check_idcard));
            return false;
        }

        return true;
    }

    /**
     * Request codes for the camera and the album, matched in onActivityResult.
     */
    public static final int TAKE_CAMERA = 1;

    public final int TAKE_PICTURES = 2;

    public File mCameraFile;

    //最大身份证字符长度
    public final int CARD_NO_MAX_LEN = 18;

    //区域选择
    public final int REQUEST_CODE_AREA = 100;

    /**
     * Request code for the town picker; REQUEST_CODE_AREA is the one for province, city and
     * county.
     */
    public final int REQUEST_CODE_TOWN = 200;

    /**
     * Permissions requested before either photo picker can open.
     */
    public String[] VIDEO_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE


    };
}
