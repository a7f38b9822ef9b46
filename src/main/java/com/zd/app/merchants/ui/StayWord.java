/*
 * Lets the user write a remark for the refund named by the "refundid" extra, attach up to three
 * photos from the camera or album, and post both to the refund-remark endpoint. initData uses the
 * grid found in initView and binds it to the shared checkedItems list. Tapping past the last image
 * asks for permissions and opens a camera/album popup, while tapping an image opens a preview
 * screen. Camera, album and preview results all flow back through onActivityResult, which edits
 * checkedItems and refreshes the grid and the "n/3" counter. Submitting checks the remark, uploads
 * any images, joins the returned addresses with commas and posts; a non-empty reply tagged 2
 * returns RESULT_OK and closes the screen.
 */
package com.zd.app.merchants.ui;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zd.app.ActivityRouter;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;

import base.shared.app.api.ApiUrls;
import app.mvp.base.PermissionListener;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.media.picker.CameraHelper;
import app.ui.adapter.LocalFileAdapter;
import app.util.DensityUtils;
import app.util.FileUtils;
import lib.core.app.util.callback.UploadCallback;
import lib.picker.image.ImagePicker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交退款说明及图片
 */
public class StayWord extends BaseActivity implements View.OnClickListener, MessageListener {
    public NoScrollGridView noScrollgridview;
    public EditText shuomingEditText;
    /**
     * Requested before the add-photo popup is shown, covering both capture and saving the captured
     * image to a file.
     */
    public String[] VIDEO_PERMISSION = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes that tell onActivityResult which source replied: SHUAXIN (4) for camera
     * capture, TAKE_PICTURES (2) for album picks and PHOTO (6) for the preview screen.
     */
    public final int SHUAXIN = 4;
    public final int TAKE_PICTURES = 2;//相册
    public final int PHOTO = 6;
    public LocalFileAdapter adapter = null;
    /**
     * Selected images, shared by the grid adapter, the preview intent, onActivityResult and the
     * upload; each add path checks a limit of three before adding.
     */
    public List<LocalFile> checkedItems = new ArrayList<LocalFile>();
    public Intent intent;
    public TextView contentNum, imgNum;
    public PopupWindow popupWindow;
    /**
     * Read in initData, which closes the screen when it is empty; sent as refund_no with every
     * post.
     */
    public String refundid;//退款单号
    public JsonHttpClient httpclient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stayword);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        refundid = intent.getStringExtra("refundid");
        // Closing and returning here means the grid adapter and HTTP client are never set up
        // without a refund number.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }

        adapter = new LocalFileAdapter(this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        //跳图片预览
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) { // 预览图片
                // A position equal to the list size means the tap landed after the last image,
                // which this code treats as the add cell.
                if (position == checkedItems.size()) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // For example, with three images already chosen, a toast is shown
                            // instead of the popup.
                            if (checkedItems.size() >= 3) {
                                toast(getString(R.string.merchants_string_8));
                            } else {
                                pop();
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                    });

                } else {
                    // The preview receives the whole list and the tapped index, and is expected to
                    // return the list under "list" with request code PHOTO.
                    intent = ActivityRouter.getIntent(StayWord.this, "GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    // The cast works because checkedItems is an ArrayList, which is Serializable.
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        httpclient = new JsonHttpClient(this);
        // Registering this activity routes server replies to OnMessageResponse.
        httpclient.addListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.tijiaoButton).setOnClickListener(this);

        shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);
        contentNum = (TextView) findViewById(R.id.content_num);
        imgNum = (TextView) findViewById(R.id.img_num);
        shuomingEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the trimmed length, so "  ab " shows 2/200, and an empty field
                // shows 0/200.
                String content = shuomingEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    contentNum.setText("0/200");
                } else {
                    contentNum.setText(content.trim().length() + "/" + 200);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 选择拍照或相册的弹窗
     */
    private void pop() {

        LayoutInflater inflater = LayoutInflater.from(this);
        //引入窗口配置文件
        View view = inflater.inflate(R.layout.personaldata_pop, null);
        // All three popup buttons share this activity's onClick, which tells them apart by id.
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);


        //创建PopupWindow对象
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 点击后PopupWindow的现实样式
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        //设置背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        //透明度
        DensityUtils.setWindowAlpha(0.5f, this.getWindow());

        //显示窗口
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        //关闭后恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, StayWord.this.getWindow());
            }
        });
    }

    private boolean isOk() {
        // Trimming first means a remark made only of spaces is rejected.
        String content = shuomingEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("说明不能为空！");
            return false;
        }
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    // The list is replaced rather than merged, so images removed in the preview
                    // are removed here too.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    imgNum.setText(checkedItems.size() + "/3");
                    adapter.notifyDataSetChanged();
                }
                break;

            case SHUAXIN://拍照
                // The camera reply carries a Bitmap in the "data" extra, which is saved to a file
                // named after the current millisecond time.
                if (checkedItems.size() <= 3) {
                    if (resultCode == RESULT_OK) {
                        Bitmap bm = (Bitmap) (data.getExtras().get("data"));

                        String time = String.valueOf(System.currentTimeMillis());
                        FileUtils.saveBitmap(bm, time);
                        LocalFile localFile = new LocalFile();

                        // The path is built from the same time string passed to saveBitmap, so it
                        // points at the file just written; its length becomes the recorded size.
                        localFile.setOriginalUri(FileUtils.SAVE_DIR + time + ".jpg");
                        localFile.setIshttp(false);
                        localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                        checkedItems.add(localFile);
                        imgNum.setText(checkedItems.size() + "/3");
                        adapter.notifyDataSetChanged();
                    }
                }

                break;

            case TAKE_PICTURES://从相册选取
                // Each picked Uri is turned into a file path used for both original and thumbnail;
                // onClick asked the picker for at most three minus the current count.
                if (data != null) {
                    List<Uri> datas = ImagePicker.obtainResult(data);
                    for (int i = 0; i < datas.size(); i++) {
                        Uri uri = datas.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(CameraHelper.getPath(uri));
                        localFile.setThumbnailUri(CameraHelper.getPath(uri));
                        checkedItems.add(localFile);
                    }
                    imgNum.setText(checkedItems.size() + "/3");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn1) {
            // The camera is launched only while fewer than three images are chosen.
            if (checkedItems.size() >= 3) {
                toast(getString(R.string.merchants_string_9));
                return;
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(openCameraIntent, SHUAXIN);

            popupWindow.dismiss();

        } else if (v.getId() == R.id.btn2) {
            if (checkedItems.size() >= 3) {
                toast(getString(R.string.merchants_string_10));
                return;
            }
            popupWindow.dismiss();
            // Asks for only the free slots, for example up to two more when one image is already
            // chosen.
            CameraHelper.with(this).pickImages(TAKE_PICTURES, 3 - checkedItems.size());

        } else if (v.getId() == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (v.getId() == R.id.tijiaoButton) {
            // A missing remark stops submission before any upload starts.
            if (isOk()) {
                addImage();
            }
        }

    }

    /**
     * 多张图上传
     */
    private void addImage() {
        List<String> dataSpares = new ArrayList<String>();
        // Gathers the local path of every selected image for the upload.
        for (int i = 0; i < checkedItems.size(); i++) {
            dataSpares.add(checkedItems.get(i).getOriginalUri());
        }
        // With no images, the upload is skipped and the remark is posted alone.
        if (dataSpares.size() > 0) {
            FileUtils.uploadImages(StayWord.this, "feedback", dataSpares, new UploadCallback() {

                @Override
                public void onUploaded(List<String> datas) {
                    // 获取图片集合
                    String names = "";
                    for (int i = 0; i < datas.size(); i++) {
                        names = names + datas.get(i) + ",";
                    }
                    // Removes the trailing comma, so uploaded addresses "a" and "b" become "a,b,"
                    // and then "a,b".
                    String result = names.substring(0, names.length() - 1);
                    setData(result);
                }
            });
        } else {
            setData(null);
        }
    }

    /**
     * 提交处理意见
     *
     * @param pic 逗号分隔的图片地址，可为空
     */
    private void setData(String pic) {

        // An empty pic posts only refund_no and remark; otherwise pics is added. The trailing 2
        // tags the reply for OnMessageResponse.
        if (TextUtils.isEmpty(pic)) {
            String[] name = new String[]{"refund_no", "remark"};
            String[] val = new String[]{refundid, shuomingEditText.getText().toString()};
            httpclient.postJson(ApiUrls.REFUND_REMARK, httpclient.buildArgs(name, val), true, 2);
        } else {
            String[] name = new String[]{"refund_no", "remark", "pics"};
            String[] val = new String[]{refundid, shuomingEditText.getText().toString(), pic};
            httpclient.postJson(ApiUrls.REFUND_REMARK, httpclient.buildArgs(name, val), true, 2);

        }

    }

    @Override
    public void OnMessageResponse(int type, String json) {
        // Type 2 matches the tag given to postJson; any non-empty reply counts as success, returns
        // RESULT_OK to the caller and closes the screen.
        if (type == 2) {
            if (!TextUtils.isEmpty(json)) {
                toast("操作成功！");
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
    }
}
