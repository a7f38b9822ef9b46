/*
 * Lets a merchant reject a refund or return request, given by the "refundid" extra, with a reason,
 * a remark and up to three images. When set up, the screen requests the list of reasons (request
 * type 3); the reason text view opens a bottom dialog from that list only once it has arrived.
 * Images are gathered in checkedItems from the camera, the gallery picker or the preview screen,
 * and the grid adapter, the preview screen and the upload all share that list. On submit, isOk
 * validates the remark and reason, addImage uploads any images and joins the returned paths, and
 * setData posts to the return-goods or refund endpoint chosen by has_goods_return. A non-empty
 * reply to request type 2 sets RESULT_OK and finishes.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.mall.BaseActivity;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.RefuseBean;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;

import app.util.FileUtils;
import app.util.DensityUtils;
import app.media.picker.CameraHelper;
import lib.core.app.util.callback.UploadCallback;
import app.ui.adapter.LocalFileAdapter;
import app.ui.adapter.RefuseAdapter;
import app.net.core.MessageListener;
import app.net.core.JsonHttpClient;
import app.ui.dialog.BottomDialog;
import app.mvp.base.PermissionListener;
import base.shared.app.api.ApiUrls;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import lib.picker.image.ImagePicker;

/**
 * 退款，退货
 */
public class Refuse extends BaseActivity implements View.OnClickListener, MessageListener {

    /**
     * Request codes for startActivityForResult: SHUAXIN for camera capture, TAKE_PICTURES for the
     * gallery picker, PHOTO for the image preview screen.
     */
    public final int SHUAXIN = 4;
    public final int TAKE_PICTURES = 2;
    public final int PHOTO = 6;
    public TitleBarView titleBarView;
    public PopupWindow popupWindow;
    public NoScrollGridView noScrollgridview;
    public LocalFileAdapter adapter = null;
    /**
     * Selected images in display order; both the grid cells and the upload read from this list.
     */
    public List<LocalFile> checkedItems = new ArrayList<>();
    public JsonHttpClient httpclient;
    public String refundid;
    public boolean has_goods_return;//是否有退货
    public Intent intent;
    public TextView yuanyinTextView;
    public EditText shuomingEditText;
    public List<RefuseBean> desclist;
    /**
     * Stays empty until a reason is picked in descPop; isOk refuses submission while it is empty.
     */
    public String reasonId="";
    /**
     * Requested before the camera/gallery popup is shown; on denial nothing happens.
     */
    public String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_refuse);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        refundid = intent.getStringExtra("refundid");
        has_goods_return = intent.getBooleanExtra("has_goods_return", false);
        // Without a refund id the screen closes; the return keeps the adapter and HTTP client from
        // being created, so no requests are sent.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }
        adapter = new LocalFileAdapter(this, checkedItems);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell just past the last image is treated as the add button. With two images,
                // positions 0 and 1 open the preview and position 2 starts the add flow.
                if (position == checkedItems.size()) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            // The three-image cap is checked again once permissions are granted,
                            // before the popup opens.
                            if (checkedItems.size() >= 3) {
                                toast(getString(R.string.merchants_string_5));
                                return;
                            }
                            pop();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermission) {

                        }
                    });

                } else {
                    // Opens the preview with the tapped index and the whole list; its PHOTO result
                    // replaces checkedItems, so removals made there are applied here.
                    intent = ActivityRouter.getIntent(Refuse.this, "GalleryActivity");
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) checkedItems);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, PHOTO);
                }

            }
        });
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        // Reasons are requested as soon as the client exists; until the reply arrives, tapping the
        // reason view does nothing because desclist is still null.
        getDesc();
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
        yuanyinTextView = (TextView) findViewById(R.id.yuanyinTextView);
        shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);
        yuanyinTextView.setOnClickListener(this);
    }

    private void getDesc() {
        String[] k = {"step"};
        String[] v = {"refuse_refund"};
        // Asks for the reasons for step "refuse_refund" under request type 3.
        httpclient.postJson(ApiUrls.REFUSE_DESC, httpclient.buildArgs(k, v), true, 3);
    }

    private void addImage() {
        // Collects the original file path of each selected image; with none selected, the upload
        // is skipped and the rejection is posted with an empty pics value.
        List<String> uploadfileList = new ArrayList<>();

        for (int i = 0; i < checkedItems.size(); i++) {
            uploadfileList.add(checkedItems.get(i).getOriginalUri());
        }
        if (uploadfileList.size() > 0) {
            FileUtils.uploadFiles(this, "reject", uploadfileList, new UploadCallback() {

                @Override
                public void onUploaded(List<String> imagePathList) {
                    // Joins the uploaded paths with commas and drops the trailing one: ["a","b"]
                    // becomes "a,b," and then "a,b".
                    String imageString = "";
                    for (int i = 0; i < imagePathList.size(); i++) {
                        imageString += imagePathList.get(i) + ",";
                    }
                    imageString = imageString.substring(0, imageString.length() - 1);
                    setData(imageString);

                }

            });
        } else {
            setData("");
        }
    }

    private void setData(String image) {
        // Keys and values are parallel arrays that buildArgs pairs by index. The remark is sent
        // untrimmed, although isOk checked its trimmed form.
        String[] k = {"refund_id", "reason", "remark", "pics"};
        String[] v = {refundid, reasonId, shuomingEditText.getText().toString(), image};
        // has_goods_return defaults to false when the extra is absent, which selects the refund
        // endpoint.
        if (has_goods_return) {
            httpclient.postJson(ApiUrls.REFUSE_RETURN_GOODS, httpclient.buildArgs(k, v), true, 2);
        } else {
            httpclient.postJson(ApiUrls.REFUSE_REFUND, httpclient.buildArgs(k, v), true, 2);
        }

    }

    @Override
    public void OnMessageResponse(int requestType, String jsonString) {
        switch (requestType) {
            // Request type 1 expects a JSON list of paths and submits them joined with commas, the
            // same way the upload callback does.
            case 1:
                if (!TextUtils.isEmpty(jsonString)) {
                    List<String> imagePathList = httpclient.getGson().fromJson(jsonString,
                            new TypeToken<List<String>>() {
                            }.getType());
                    String imageString = "";
                    for (int i = 0; i < imagePathList.size(); i++) {
                        imageString += imagePathList.get(i) + ",";
                    }
                    imageString = imageString.substring(0, imageString.length() - 1);
                    setData(imageString);
                }
                break;
            case 2:
                // An empty reply to the submission leaves the screen open so the user can try
                // again.
                if (!TextUtils.isEmpty(jsonString)) {
                    toast("操作成功！");
                    setResult(RESULT_OK, new Intent());
                    finish();
                }

                break;
            case 3:
                if (!TextUtils.isEmpty(jsonString)) {
                    // Keeps the parsed reasons for descPop; an empty reply leaves desclist null
                    // and the reason dialog stays unavailable.
                    desclist = httpclient.getGson().fromJson(jsonString,
                            new TypeToken<List<RefuseBean>>() {
                            }.getType());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    // The preview returns the full list, so it replaces the current one instead of
                    // being appended.
                    checkedItems.clear();
                    checkedItems.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURES:
                // Gallery picks are handled whenever data is present, whatever the resultCode;
                // each Uri becomes a file path used for both the original and the thumbnail. The
                // picker was limited to 3 minus the current count.
                if (data != null) {
                    List<Uri> uris = ImagePicker.obtainResult(data);
                    for (int i = 0; i < uris.size(); i++) {
                        Uri uri = uris.get(i);
                        LocalFile localFile = new LocalFile();
                        localFile.setOriginalUri(CameraHelper.getFilePath(uri));
                        localFile.setThumbnailUri(CameraHelper.getFilePath(uri));
                        checkedItems.add(localFile);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case SHUAXIN:
                // The camera returns only the small bitmap in the "data" extra. It is saved under
                // a millisecond-timestamp name, and the entry points to IMAGE_DIR + timestamp +
                // ".jpg" with its size read from that file.
                if (checkedItems.size() <= 3 && RESULT_OK == resultCode) {
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    Bitmap mainImage = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(mainImage, timestamp);
                    LocalFile localFile = new LocalFile();
                    localFile.setOriginalUri(FileUtils.IMAGE_DIR + timestamp + ".jpg");
                    localFile.setIshttp(false);
                    localFile.setSize(String.valueOf(new File(localFile.getOriginalUri()).length()));
                    checkedItems.add(localFile);
                    adapter.notifyDataSetChanged();
                    break;
                }
        }
    }

    /**
     * 选择拍照相片Popup
     */
    private void pop() {
        // Builds the camera/gallery/cancel sheet; this activity handles its three buttons in
        // onClick.
        View contentView = LayoutInflater.from(Refuse.this).inflate(R.layout.personaldata_pop, null);
        contentView.findViewById(R.id.btn1).setOnClickListener(this);
        contentView.findViewById(R.id.btn2).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The popup is focusable and has a transparent background drawable so it can be dismissed
        // by touching outside it. The window is dimmed to 0.5 while it shows and restored to 1 on
        // dismiss.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtils.setWindowAlpha(0.5f, Refuse.this.getWindow());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, Refuse.this.getWindow());
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn1) {
            // Both picker buttons refuse to open once three images are attached, each with its own
            // message.
            if (checkedItems.size() >= 3) {
                toast(getString(R.string.merchants_string_6));
                return;
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(openCameraIntent, SHUAXIN);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {
            if (checkedItems.size() >= 3) {
                toast(getString(R.string.merchants_string_7));
                return;
            }
            popupWindow.dismiss();
            // The gallery may add only the remaining slots; with one image attached, 3 - 1 = 2
            // more can be picked.
            CameraHelper.with(Refuse.this).openGallery(TAKE_PICTURES, 3 - checkedItems.size());
        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.tijiaoButton) {
            // Submission starts with the image upload; the rejection request itself goes out from
            // setData once paths are known.
            if (isOk()) {
                addImage();
            }
        } else if (id == R.id.yuanyinTextView) {
            if (desclist != null)
                descPop();
        }
    }

    /**
     * Checks the trimmed remark first and then the reason, and shows a toast for the first missing
     * one.
     */
    private boolean isOk() {
        String str = shuomingEditText.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            toast("说明不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(reasonId)) {
            toast("请选择原因！");
            return false;
        }
        return true;

    }

    private void descPop() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.money_hisoty_filter_list, null);
        final BottomDialog bottomDialog = new BottomDialog(this, contentView, "");
        bottomDialog.show();
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        RefuseAdapter adapter = new RefuseAdapter(this, desclist);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so exactly one reason shows as
                // selected. Its text is shown on the screen and its id is kept for submission.
                for (int i = 0, j = desclist.size(); i < j; i++) {
                    desclist.get(i).setSelect(false);
                }
                desclist.get(position).setSelect(true);
                yuanyinTextView.setText(desclist.get(position).getItem());
                reasonId = desclist.get(position).getId();
                bottomDialog.dismiss();
            }
        });
    }
}
