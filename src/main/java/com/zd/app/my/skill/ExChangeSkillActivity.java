/*
 * A screen for publishing a skill exchange. The user picks skills they can offer and skills they
 * want from two grids loaded from the repository, can add new skills by typing them, writes a note
 * and attaches photos from the camera or the gallery. Publishing first checks that each side has
 * between one and five selected skills. It then uploads the photos and sends the comma-joined
 * skill names, image URLs and note, posts an event and closes. Views and adapters are built in
 * initView, and initData uses them when it wires the listeners and starts the skill load.
 */
package com.zd.app.my.skill;

import android.Manifest;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.my.skill.bean.SkillBean;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.core.base.EventBus;
import app.ui.callback.IntHolder;
import app.common.core.ui.dialog.ConfirmDialog;
import com.zd.app.my.skill.adapter.SkillAdapter;
import base.common.app.module.skill.adapter.SkillPublishImgAdapter;
import lib.app.common.module.skill.repository.SkillRepository;
import lib.app.common.module.skill.watcher.SkillInputWatcher;
import app.network.api.WalletApi;
import app.media.picker.CameraHelper;
import app.util.DensityUtils;
import app.util.FileUtils;
import lib.core.app.util.ImageUtils;
import base.common.app.util.upload.FileUploadListener;
import lib.core.app.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExChangeSkillActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.skills_can_gv)
    public NoScrollGridView mSkillsCanGv;
    @BindView(R.id.input_can_skill_etv)
    public EditText mInputCanSkillEtv;
    @BindView(R.id.add_can_skill_btn)
    public Button mAddCanSkillBtn;
    @BindView(R.id.add_can_ly)
    public LinearLayout mAddCanLy;
    @BindView(R.id.skills_want_gv)
    public NoScrollGridView mSkillsWantGv;
    @BindView(R.id.input_want_skill_etv)
    public EditText mInputWantSkillEtv;
    @BindView(R.id.add_want_skill_btn)
    public Button mAddWantSkillBtn;
    @BindView(R.id.add_want_ly)
    public LinearLayout mAddWantLy;
    @BindView(R.id.note_ev)
    public EditText mNoteEv;
    @BindView(R.id.note_num_tv)
    public TextView mNoteNumTv;
    @BindView(R.id.skills_img_gv)
    public NoScrollGridView mSkillsImgGv;
    @BindView(R.id.publish_btn)
    public Button mPublishBtn;
    public final String TAG = ExChangeSkillActivity.class.getSimpleName();

    /**
     * Backing lists shared by reference with the two SkillAdapter instances. An entry counts as
     * selected when isHas is 1, and only named, selected entries are published.
     */
    public List<SkillBean> mCanSkillBeanList = new ArrayList<>();
    public List<SkillBean> mWantSkillBeanList = new ArrayList<>();
    public SkillAdapter mCanSkillAdapter;
    public SkillAdapter mWantSkillAdapter;

    /**
     * Mode values passed to showInput to choose which add-skill row to toggle.
     */
    public final int TYPE_CAN = 1;
    public final int TYPE_WANT = 2;

    public int mType = 0;

    public Unbinder mUnbinder;
    public LoadingDialog mLoading;

    /**
     * Request codes matched in onActivityResult.
     */
    public final int TAKE_CAMERA = 100;    //拍照
    public final int TAKE_PICTURES = 200;  //本地相册
    /**
     * Photo cap: a camera result arriving when this many photos are held is dropped, and the
     * gallery picker is asked only for the remaining slots.
     */
    public final int MAX_IMG_COUNT = 3;


    public SkillRepository mRepository = SkillRepository.getInstance();
    public WalletApi mUploadRepository = WalletApi.getInstance();


    /**
     * Requested when the image adapter's add cell is clicked, and the outcome goes to
     * SkillPermissionCallback.
     */
    public String[] PIC_STORAGE_PERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public SkillPublishImgAdapter mSkillPulishImgAdapter;
    /**
     * Chosen photos, in order, shared with the image adapter. Entries are removed by position
     * through the callback set in initView, and uploadImgs reads them in this order.
     */
    public List<LocalFile> tempSelectBitmap = new ArrayList<LocalFile>();
    /**
     * Rebuilt on every showPicPop call, and the button handlers dismiss whichever instance is
     * current.
     */
    public PopupWindow mPicPopWin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exchange_skill);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * Runs with the views, adapters and mLoading already created in initView; the listeners below
     * and getSkillsData depend on all of them.
     */
    @Override
    public void initData() {
        super.initData();

        // Both title-bar buttons ask for confirmation instead of closing directly.
        this.mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                showCancleAlert();
            }

            @Override
            public void onRightClick() {
                showCancleAlert();
            }
        });


        // A position equal to the list size is the cell after the last skill, and it toggles the
        // input row. Any other named skill flips isHas between 1 and 0 and redraws, so a loaded
        // skill at 1 becomes 0, which is unselected.
        this.mSkillsCanGv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mCanSkillBeanList.size()) {
                showInput(TYPE_CAN);
            } else {
                SkillBean skillBean = mCanSkillBeanList.get(position);
                if (skillBean != null && !TextUtils.isEmpty(skillBean.name)) {
                    if (skillBean.isHas == 1)
                        skillBean.isHas = 0;
                    else skillBean.isHas = 1;
                    mCanSkillAdapter.notifyDataSetChanged();
                }
            }
        });


        this.mSkillsWantGv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mWantSkillBeanList.size()) {
                showInput(TYPE_WANT);
            } else {
                SkillBean skillBean = mWantSkillBeanList.get(position);
                if (skillBean != null && !TextUtils.isEmpty(skillBean.name)) {
                    if (skillBean.isHas == 1)
                        skillBean.isHas = 0;
                    else skillBean.isHas = 1;
                    mWantSkillAdapter.notifyDataSetChanged();
                }
            }
        });

        this.mAddCanSkillBtn.setOnClickListener(v -> {
            addCanSkill();
        });

        // Each input field gets its own watcher, tied to its own add button.
        this.mInputCanSkillEtv.addTextChangedListener(new SkillInputWatcher(this, mInputCanSkillEtv, mAddCanSkillBtn));

        this.mAddWantSkillBtn.setOnClickListener(v -> {
            addWantSkill();
        });
        this.mInputWantSkillEtv.addTextChangedListener(new SkillInputWatcher(this, mInputWantSkillEtv, mAddWantSkillBtn));

        this.mPublishBtn.setOnClickListener(v -> {
            publisSkill();
        });

        // Loads both skill lists only after all listeners are in place.
        getSkillsData();


    }


    @Override
    public void initView() {
        super.initView();

        // Binding must happen before any bound field below is touched, and the Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        this.mCanSkillAdapter = new SkillAdapter(ExChangeSkillActivity.this, mCanSkillBeanList);
        this.mWantSkillAdapter = new SkillAdapter(ExChangeSkillActivity.this, mWantSkillBeanList);

        this.mSkillsCanGv.setAdapter(mCanSkillAdapter);
        this.mSkillsWantGv.setAdapter(mWantSkillAdapter);


        // The first callback deletes the photo at the given position; the second runs on the add
        // cell and requests camera and storage permission first.
        this.mSkillPulishImgAdapter = new SkillPublishImgAdapter(ExChangeSkillActivity.this, position -> {
            tempSelectBitmap.remove(position);
            mSkillPulishImgAdapter.notifyDataSetChanged();
        }, v -> {
            requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new SkillPermissionCallback(ExChangeSkillActivity.this));
        }, MAX_IMG_COUNT, tempSelectBitmap);
        this.mSkillsImgGv.setAdapter(mSkillPulishImgAdapter);

        this.mNoteEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current note length against 100; a 12-character note fills the format
                // string with "12" and "100".
                mNoteNumTv.setText(String.format(ExChangeSkillActivity.this.getString(R.string.skill_exchange_num), String.valueOf(s.toString().length()), String.valueOf(100)));
            }
        });

        this.mLoading = new LoadingDialog(this, getString(R.string.hold_on));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored.
        switch (requestCode) {
            case TAKE_CAMERA://相机返回
                String imgPath = null;
                // A cancelled capture leaves the photo list unchanged, and the Intent extras are
                // read only after this check.
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                // When three photos are already held, the captured picture is discarded.
                if (tempSelectBitmap.size() < MAX_IMG_COUNT) {
                    long dataTake = System.currentTimeMillis();
                    // The capture time in milliseconds becomes the file name, and the entry below
                    // points to basePath + that name + ".jpg".
                    imgPath = String.valueOf(dataTake);
                    Bundle extras = data.getExtras();
                    // The "data" extra of an ACTION_IMAGE_CAPTURE result is a small Bitmap when no
                    // output URI was supplied, as in showPicPop.
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    FileUtils.saveBitmap(bitmap, imgPath);

                    LocalFile innerItem = new LocalFile();
                    innerItem.setOriginalUri(FileUtils.basePath + imgPath + ".jpg");
                    innerItem.setIshttp(false);
                    File imgExit = new File(innerItem.getOriginalUri());
                    // The file length in bytes is stored as a string, and uploadImgs uses it to
                    // decide whether to compress.
                    innerItem.setSize(String.valueOf(imgExit.length()));
                    tempSelectBitmap.add(innerItem);
                    mSkillPulishImgAdapter.notifyDataSetChanged();
                }
                break;

            case TAKE_PICTURES://相册返回
                // Each returned Uri is turned into a file path used for both the original and the
                // thumbnail; no size is set here.
                if (data != null) {
                    List<Uri> mSelectPath = lib.picker.image.ImagePicker.obtainResult(data);
                    for (int i = 0; i < mSelectPath.size(); i++) {
                        Uri uri = mSelectPath.get(i);
                        LocalFile innerItem = new LocalFile();
                        innerItem.setOriginalUri(CameraHelper.getFilePath(uri));
                        innerItem.setThumbnailUri(CameraHelper.getFilePath(uri));
                        tempSelectBitmap.add(innerItem);
                    }
                    mSkillPulishImgAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * Appends a new selected skill to the can list after rejecting blank input and exact
     * duplicates of an existing name. The input is trimmed, so " Java " matches an existing
     * "Java".
     */
    private void addCanSkill() {
        String skill = mInputCanSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(skill)) {
            showResult(getString(R.string.skill_input_hint));
            return;
        }

        for (SkillBean skillBean : mCanSkillBeanList) {
            if (!TextUtils.isEmpty(skillBean.name) && skillBean.name.equals(skill)) {
                showResult(getString(R.string.skill_add_error_df));
                return;
            }
        }

        if (mCanSkillBeanList != null) {
            SkillBean skillBean = new SkillBean();
            skillBean.name = skill;
            skillBean.isHas = 1;
            mCanSkillBeanList.add(skillBean);
            mCanSkillAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Same rules as addCanSkill, applied to the want list.
     */
    private void addWantSkill() {
        String skill = this.mInputWantSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(skill)) {
            showResult(getString(R.string.skill_input_hint));
            return;
        }

        for (SkillBean skillBean : mWantSkillBeanList) {
            if (!TextUtils.isEmpty(skillBean.name) && skillBean.name.equals(skill)) {
                showResult(getString(R.string.skill_add_error_df));
                return;
            }
        }

        if (mWantSkillBeanList != null) {
            SkillBean skillBean = new SkillBean();
            skillBean.name = skill;
            skillBean.isHas = 1;
            mWantSkillBeanList.add(skillBean);
            mWantSkillAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Shows the chosen add row if it is hidden and hides it if it is visible.
     */
    private void showInput(int type) {
        switch (type) {
            case TYPE_CAN:
                if (this.mAddCanLy != null && this.mAddCanLy.getVisibility() == View.VISIBLE) {
                    this.mAddCanLy.setVisibility(View.GONE);
                } else {
                    this.mAddCanLy.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_WANT:
                if (this.mAddWantLy != null && this.mAddWantLy.getVisibility() == View.VISIBLE) {
                    this.mAddWantLy.setVisibility(View.GONE);
                } else {
                    this.mAddWantLy.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Clears and refills both lists from two independent requests. Can skills are all marked
     * selected on arrival, while want skills keep the isHas values they arrive with.
     */
    private void getSkillsData() {
        //want
        this.mWantSkillBeanList.clear();
        // There is one show paired with two dismiss calls, so the dialog closes when the first
        // response returns.
        this.mLoading.show();
        mRepository.getWantSkills(null, result -> {
            this.mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                if (result.getData() != null && result.getData().size() > 0) {
                    this.mWantSkillBeanList.addAll(result.getData());
                }
                // The adapter refreshes even on an empty successful result, so the cleared list is
                // redrawn.
                this.mWantSkillAdapter.notifyDataSetChanged();
            } else {
                showErrorResult(result);
            }
        });
        //can
        this.mCanSkillBeanList.clear();
        mRepository.getCanSkills(null, result -> {
            this.mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                if (result.getData() != null && result.getData().size() > 0) {
                    this.mCanSkillBeanList.addAll(result.getData());
                    for (int i = 0; i < mCanSkillBeanList.size(); i++) {
                        mCanSkillBeanList.get(i).isHas = 1;
                    }
                }
                this.mCanSkillAdapter.notifyDataSetChanged();
            } else {
                showErrorResult(result);
            }
        });

    }


    /**
     * Joins the selected names with commas; selected can skills A and B give "A,B,". The can side
     * is checked first, then the want side, and the five-per-side limit is checked only after both
     * are known to be non-empty.
     */
    private void publisSkill() {
        String canSkill = "";
        String wantSkill = "";
        int length_can = 0;
        for (SkillBean skillBean : mCanSkillBeanList) {
            if (!TextUtils.isEmpty(skillBean.name) && skillBean.isHas == 1) {
                length_can++;
                canSkill += skillBean.name + ",";
            }
        }

        if (TextUtils.isEmpty(canSkill)) {
            showResult(getString(R.string.exchange_save_can_error));
            return;
        }

        int length_want = 0;
        for (SkillBean skillBean : mWantSkillBeanList) {
            if (!TextUtils.isEmpty(skillBean.name) && skillBean.isHas == 1) {
                length_want++;
                wantSkill += skillBean.name + ",";
            }
        }
        if (TextUtils.isEmpty(wantSkill)) {
            showResult(getString(R.string.exchange_save_want_error));
            return;
        }

        if (length_can > 5 || length_want > 5) {
            showResult(getString(R.string.skill_num_selecte_limit));
            return;
        }


        // Both strings end in a comma and are non-empty here, so dropping the last character turns
        // "A,B," into "A,B".
        Map<String, String> params = new HashMap<>();
        params.put("skill_goodat_str", canSkill.substring(0, canSkill.length() - 1));
        params.put("skill_want_str", wantSkill.substring(0, wantSkill.length() - 1));

        //先上传图片
        this.mLoading.show();
        // The loading dialog stays up through the upload and is dismissed either here on failure
        // or when doPublish's request returns.
        uploadImgs((success, result) -> {
            if (success) {
                doPublish(params, result);
            } else {
                mLoading.dismiss();
            }
        });
    }


    /**
     * Adds the comma-joined image URLs, which are empty when there are no photos, and the trimmed
     * note to params, then publishes. On success it shows a message, posts IntHolder(8) and
     * finishes.
     */
    private void doPublish(Map<String, String> params, String img) {
        String remark = this.mNoteEv.getText().toString().trim();
        params.put("img_str", img);
        params.put("remark", remark);
        this.mRepository.publish(params, result -> {
            this.mLoading.dismiss();
            if (result != null && result.isSuccess()) {
                showResult(getString(R.string.add_skill_publish_successs));
                EventBus.getDefault().post(new IntHolder(8));
                finish();
            } else {
                showErrorResult(result);
            }
        });
    }


    /**
     * Back press goes through the same confirmation as the title bar.
     */
    @Override
    public void onBackPressed() {
        showCancleAlert();
    }

    /**
     * Only confirming finishes the activity; cancelling just closes the dialog.
     */
    private void showCancleAlert() {

        ConfirmDialog dialog = new ConfirmDialog(ExChangeSkillActivity.this, getString(R.string.exchange_cancel_alert));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                ExChangeSkillActivity.this.finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Bottom popup offering camera, gallery or cancel. The window behind it is dimmed to half
     * alpha while it shows and is restored to full alpha by the dismiss listener.
     */
    public final void showPicPop() {
        View resource = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);

        resource.findViewById(R.id.btn1).setOnClickListener((v) -> {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });

        resource.findViewById(R.id.btn2).setOnClickListener((v) -> {
            mPicPopWin.dismiss();
            // The picker is limited to the free slots, so holding one photo allows two more.
            CameraHelper.getInstance(ExChangeSkillActivity.this).selectPictures(TAKE_PICTURES, (MAX_IMG_COUNT - tempSelectBitmap.size()));
        });
        resource.findViewById(R.id.btn_cancel).setOnClickListener((v) -> {
            mPicPopWin.dismiss();
        });

        mPicPopWin = new PopupWindow(resource, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        // A fully transparent background drawable is set, so only the inflated layout is visible.
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtils.setWindowAlpha(0.5f, getWindow());
        mPicPopWin.showAtLocation(resource, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, getWindow());
            }
        });
    }


    /**
     * Reports whether the images were uploaded, along with their comma-joined URLs. uploadImgs
     * passes true in both of its paths.
     */
    public interface UploadCallback {
        void onUploadResult(boolean success, String result);
    }

    /**
     * Builds the local paths to send in photo order, uploads them under "article" and returns the
     * URLs joined by commas, so u1 and u2 give "u1,u2". With no photos it reports success with an
     * empty string and does not upload.
     */
    private void uploadImgs(UploadCallback callback) {
        List<String> itemFile = new ArrayList<>();
        for (int i = 0; i < tempSelectBitmap.size(); i++) {
            LocalFile innerItem = tempSelectBitmap.get(i);

            // Files whose recorded size is below 2 MB (2,097,152 bytes) are sent as they are.
            if (innerItem != null && !TextUtils.isEmpty(innerItem.getSize()) && Integer.parseInt(innerItem.getSize()) < (1024 * 1024 * 2)) {
                itemFile.add(innerItem.getOriginalUri());
            } else {
                // missing or too large: save a compressed copy and upload that
                String path = DensityUtils.currentTimeSeconds() + i;
                Bitmap showBitmap = ImageUtils.compress(innerItem.getBitmap());
                FileUtils.saveBitmap(showBitmap, path);

                // Uses the same basePath + name + ".jpg" form as camera captures.
                path = FileUtils.basePath + path + ".jpg";

                itemFile.add(path);
            }

        }

        if (itemFile.size() > 0) {
            FileUtils.uploadFiles(ExChangeSkillActivity.this, "article", itemFile, new FileUploadListener() {
                @Override
                public void onUploaded(List<String> responseUrls) {
                    String imgs = "";
                    if (responseUrls != null && responseUrls.size() > 0) {
                        for (String url : responseUrls) {
                            imgs = imgs + url + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(imgs)) {
                        imgs = imgs.substring(0, imgs.length() - 1);
                    }
                    // A null or empty URL list still reports success, with an empty string.
                    callback.onUploadResult(true, imgs);
                }
            });
        } else {
            callback.onUploadResult(true, "");
        }
    }

}
