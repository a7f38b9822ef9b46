/*
 * Runs a store application form: it collects a logo, store name, industry, real name, ID number,
 * ID card and license images, a region and town, a detail address and an agreement tick, then
 * submits them. On start it requests the applicant's earlier data (flag 4) and prefills the form
 * when the returned approval status is 2. On submit, isOK validates the form, addImg uploads any
 * local image paths, and Enter posts the form (flag 2). If a fee applies, it creates a fee order
 * (flag 3) and opens a payment screen. imgurl, imgId and the two area selections are the state
 * that the click handlers, activity results and server replies all read and write.
 */
package com.zd.app.merchants.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zd.app.ActivityRouter;
import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.db.City;
import com.zd.app.merchants.R;
import com.zd.app.merchants.beans.EnterInfoBean;
import com.zd.app.mall.bean.QuickOrderEntity;
import com.zd.app.my.AreaSelectActivity;
import com.zd.app.my.view.CircularImage;
import com.zd.app.ui.view.TitleBarView;
import com.zxy.tiny.Tiny;
import lib.compress.image.callback.CompressCallback;
import lib.compress.image.engine.CompressTask;

import com.zd.app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.FileUriUtils;
import app.util.IdCardUtils;
import app.util.ImageCropUtils;
import app.util.ImageLoader;
import lib.core.app.util.callback.UploadCallback;
import base.shared.app.api.ApiUrls;
import app.mvp.base.PermissionListener;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.mall.album.data.LocalAlbumHelper;
import app.common.core.ui.dialog.ConfirmDialog;
import app.ui.dialog.PhotoPickDialog;
import lib.common.core.popup.ApplySuccessDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Handles its own clicks and receives every JsonHttpClient reply in OnMessageResponse, where the
 * integer flag passed to postJson tells the requests apart.
 */
public class ApplicationStoreActivity extends BaseActivity implements View.OnClickListener, MessageListener {

    public TitleBarView titleBarView;
    public JsonHttpClient httpclient;
    public CheckBox okCheckBox;
    public CircularImage shopicon;//店铺头像
    public Button approve;
    public Intent intent;
    public TextView hangyeTextView, xieyiTextView, cityTextView, townTextView;
    public EditText shangjiamingchengEditText, xingmingEditText, shenfenzhengEditText, addressEditText;
    public ConfirmDialog myAlertDialog;
    public ImageView shenfenzhengImg, shenfenzhengsImg, yingyezhizhaoImg, yingyezhizhaosImg;

    public LinearLayout feiyongLinearLayout;
    public TextView moneyTextView;

    /**
     * Requested together before the photo picker opens, because the camera path writes the photo
     * to a file Uri.
     */
    public String[] VIDEO_PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * mSelectedArea holds province, city and country, and mSelectedTown holds only town. Choosing
     * a new area clears mSelectedTown, because a town belongs to the previously chosen county.
     */
    public AreaSelectActivity.SelectedArea mSelectedArea = null, mSelectedTown = null;

    public String front;//图片位置
    public Uri takePicUri;//拍照或拍取图片头像
    /**
     * Index of the imgurl slot that the current picture pick fills. onClick sets it to a value
     * from 0 to 4, and onActivityResult and setImageToView read it later.
     */
    public int imgId;

    /**
     * Request codes must stay distinct. CROP_SMALL_PICTURE is also passed to cropImageUri.
     */
    public final int TAKE_PICTURE = 1;// 拍照
    public final int CHOOSE_PICTURE = 2;// 相册
    public final int CROP_SMALL_PICTURE = 3;// 裁剪
    public final int HANGYE = 4;
    public final int REQUEST_CODE_AREA = 5;
    public final int REQUEST_CODE_TOWN = 6;
    public final int REQUST_CODE_PAY = 7;//支付管道返回标识
    public EnterInfoBean ruzhudata;

    public String hangyeID = "";
    /**
     * Five slots: 0 is the logo, 1 and 2 are the ID card images, and 3 and 4 are the license
     * images, following the click mapping in onClick. An empty string means the slot is not set, a
     * value starting with "http" is already remote, and any other value is a local path that
     * addImg uploads. Enter sends slots 0 to 3.
     */
    public List<String> imgurl = new ArrayList<String>(Arrays.asList("", "", "", "", ""));

    public final int CROP_IMG_WIDTH = 700;
    public final int CROP_IMG_HEIGHT = 700;
    /**
     * Output Uri of the last crop. It is deleted before the next crop starts and after a
     * successful upload, so only one crop file is kept at a time.
     */
    public Uri cropImageUri;

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // The fee row stays hidden unless the launching intent sets is_enter_pay, and it then
        // shows the amount text passed in enter_pay_number.
        if (intent.getBooleanExtra("is_enter_pay", false)) {
            feiyongLinearLayout.setVisibility(View.VISIBLE);
            moneyTextView.setText(intent.getStringExtra("enter_pay_number"));
        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                back();
            }
        });
        // The listener is registered here and removed in onDestroy, so replies stop reaching a
        // destroyed activity.
        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
        // 获取数据
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.hangye).setOnClickListener(this);
        findViewById(R.id.dizhi).setOnClickListener(this);
        shopicon = findViewById(R.id.shopicon);
        shopicon.setOnClickListener(this);
        approve = findViewById(R.id.approve);
        approve.setOnClickListener(this);
        shangjiamingchengEditText = findViewById(R.id.shangjiamingcheng);
        hangyeTextView = findViewById(R.id.hangyeTextView);
        xieyiTextView = findViewById(R.id.xieyiTextView);
        xieyiTextView.setText(getString(R.string.register_rules_end, getString(R.string.app_name)));
        xingmingEditText = findViewById(R.id.xingmingEditText);
        shenfenzhengEditText = findViewById(R.id.shenfenzhengEditText);
        shenfenzhengImg = findViewById(R.id.shenfenzhengImg);
        shenfenzhengImg.setOnClickListener(this);
        shenfenzhengsImg = findViewById(R.id.shenfenzhengsImg);
        shenfenzhengsImg.setOnClickListener(this);
        cityTextView = findViewById(R.id.cityTextView);
        addressEditText = findViewById(R.id.addressEditText);
        yingyezhizhaoImg = findViewById(R.id.yingyezhizhaoImg);
        yingyezhizhaoImg.setOnClickListener(this);
        yingyezhizhaosImg = findViewById(R.id.yingyezhizhaosImg);
        yingyezhizhaosImg.setOnClickListener(this);
        findViewById(R.id.xieyiTextView).setOnClickListener(this);
        feiyongLinearLayout = findViewById(R.id.feiyongLinearLayout);
        moneyTextView = findViewById(R.id.moneyTextView);
        okCheckBox = findViewById(R.id.okCheckBox);
        townTextView = findViewById(R.id.townTextView);
        townTextView.setOnClickListener(this);
    }

    /**
     * Finishes at once when nothing has been entered. Otherwise it asks first, creating the dialog
     * on the first use and reusing it after that.
     */
    private void back() {
        if (isBackOK()) {
            finish();
        } else {
            if (myAlertDialog == null) {
                myAlertDialog = new ConfirmDialog(this, "返回将清空所有已填数据");
                myAlertDialog.init();
                myAlertDialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        myAlertDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        myAlertDialog.dismiss();
                    }
                });
            }
            myAlertDialog.show();
        }
    }

    /**
     * Flag 4 routes the reply to setState through OnMessageResponse.
     */
    private void getData() {
        httpclient.postJson(ApiUrls.BASE_URL + "user/register/EnterInfo", httpclient.buildDefaultArgs(), true, 4);
    }

    /**
     * Builds the final form from the text fields, hangyeID, the selected area and town, and image
     * URLs taken from list, where list holds the imgurl slots after upload.
     */
    private void Enter(List<String> list) {
        String keys[] = {
                "agreement", "name", "industry_id", "logo", "truename", "card_no",
                "img_card", "img_license", "province", "city", "county", "town",
                "province_code", "city_code", "county_code", "town_code",
                "detail",
        };
        // Each value pairs with the key at the same index in keys, so both arrays must change
        // together. img_card joins slots 1 and 2 with a comma, e.g. "a.jpg,b.jpg". mSelectedArea
        // and mSelectedTown must be non-null here; isOK checks both before addImg runs.
        String values[] = {
                "1", shangjiamingchengEditText.getText().toString().trim(), hangyeID, list.get(0), xingmingEditText.getText().toString().trim(),
                shenfenzhengEditText.getText().toString().trim(), list.get(1) + "," + list.get(2), list.get(3), mSelectedArea.province.getName(),
                mSelectedArea.city.getName(), mSelectedArea.country.getName(), mSelectedTown.town.getName(), mSelectedArea.province.getId(), mSelectedArea.city.getId(),
                mSelectedArea.country.getId(), mSelectedTown.town.getId(), addressEditText.getText().toString().trim(),
        };
        // Flag 2 routes the reply to OnMessageResponse. There, a reply of exactly "true" counts as
        // success.
        httpclient.postJson(ApiUrls.ENTER_URL, httpclient.buildArgs(keys, values), true, 2);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hangye) {
            intent = new Intent(ApplicationStoreActivity.this, IndustryActivity.class);
            intent.putExtra("name", hangyeTextView.getText().toString().trim());
            startActivityForResult(intent, HANGYE);
        } else if (view.getId() == R.id.dizhi) {
            intent = new Intent(ApplicationStoreActivity.this, AreaSelectActivity.class);
            startActivityForResult(intent, REQUEST_CODE_AREA);
        } else if (view.getId() == R.id.townTextView) {
            // A town can only be picked after an area has been chosen. The county id is passed so
            // the picker can list that county's towns, and if the id is empty the click does
            // nothing and shows no message.
            if (mSelectedArea != null) {
                String parentId = mSelectedArea.country.getId();
                if (!TextUtils.isEmpty(parentId)) {
                    intent = new Intent(this, AreaSelectActivity.class);
                    intent.putExtra("countryId", parentId);
                    startActivityForResult(intent, REQUEST_CODE_TOWN);
                }
            } else {
                showResult(getString(R.string.addr_set_town_suggest));
            }
        } else if (view.getId() == R.id.shopicon) {
            // Each image view sets the slot index before opening the picker. The picker's result
            // then lands in that slot of imgurl.
            imgId = 0;
            showPicDialog();
        } else if (view.getId() == R.id.shenfenzhengImg) {
            imgId = 1;
            showPicDialog();
        } else if (view.getId() == R.id.shenfenzhengsImg) {
            imgId = 2;
            showPicDialog();
        } else if (view.getId() == R.id.yingyezhizhaoImg) {
            imgId = 3;
            showPicDialog();
        } else if (view.getId() == R.id.yingyezhizhaosImg) {
            imgId = 4;
            showPicDialog();
        } else if (view.getId() == R.id.approve) {
            // Nothing is sent until every check passes. addImg ends by calling Enter, either
            // straight away or after the upload finishes.
            if (isOK()) {
                addImg();
            }
        } else if (view.getId() == R.id.xieyiTextView) {
            intent = ActivityRouter.getIntent(this, "AgreementWeb");
            intent.putExtra("title", getString(R.string.app_string_254));
            intent.putExtra("type", "supply");
            startActivity(intent);
        }
    }

    /**
     * Returns true only when no data would be lost. It checks slots 0 to 3, the text fields, the
     * industry and both area selections, and returns false as soon as it finds any one that is
     * filled.
     */
    private boolean isBackOK() {
        if (!TextUtils.isEmpty(imgurl.get(0))) {
            return false;
        }
        if (!TextUtils.isEmpty(shangjiamingchengEditText.getText().toString().trim())) {
            return false;
        }
        if (!TextUtils.isEmpty(hangyeID)) {
            return false;
        }
        if (!TextUtils.isEmpty(xingmingEditText.getText().toString().trim())) {
            return false;
        }
        if (!TextUtils.isEmpty(shenfenzhengEditText.getText().toString().trim())) {
            return false;
        }
        if (!TextUtils.isEmpty(imgurl.get(1))) {
            return false;
        }
        if (!TextUtils.isEmpty(imgurl.get(2))) {
            return false;
        }
        if (mSelectedArea != null) {
            return false;
        }
        if (mSelectedTown != null) {
            return false;
        }
        if (!TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            return false;
        }
        if (!TextUtils.isEmpty(imgurl.get(3))) {
            return false;
        }
        return true;
    }

    //判断产生是否可，不可弹出提示
    private boolean isOK() {
        if (TextUtils.isEmpty(imgurl.get(0))) {
            toast(getString(R.string.bussiness_touxiang));
            return false;
        }
        if (TextUtils.isEmpty(shangjiamingchengEditText.getText().toString().trim())) {
            toast(getString(R.string.app_string_1124) + "！");
            return false;
        }
        if (TextUtils.isEmpty(hangyeID)) {
            toast(getString(R.string.app_string_1167) + "！");
            return false;
        }
        if (TextUtils.isEmpty(xingmingEditText.getText().toString().trim())) {
            toast(getString(R.string.bussiness_name));
            return false;
        }
        String idCard = shenfenzhengEditText.getText().toString().trim();
        // Accepts 15 characters (14 digits plus one digit or letter) or 18 characters (17 digits
        // plus one digit or letter). For example, 17 digits followed by "X" matches, but 16 digits
        // does not. IdCardUtils then applies its own check to the same string.
        String regex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        if (!Pattern.compile(regex).matcher(idCard).matches()) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (!IdCardUtils.isValidIdCard(idCard)) {
            showResult(getString(R.string.user_approve_check_idcard));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(1))) {
            toast(getString(R.string.bussiness_card1));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(2))) {
            toast(getString(R.string.bussiness_card2));
            return false;
        }
        if (mSelectedArea == null) {
            toast(getString(R.string.bussiness_choosecity));
            return false;
        }
        if (mSelectedTown == null) {
            toast(getString(R.string.bussiness_towntishi));
            return false;
        }
        if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            toast(getString(R.string.bussiness_detailadd));
            return false;
        }
        if (TextUtils.isEmpty(imgurl.get(3))) {
            toast(getString(R.string.bussiness_zhizhao));
            return false;
        }
        if (!okCheckBox.isChecked()) {
            toast(getString(R.string.bussiness_xieyi));
            return false;
        }
        return true;
    }

    private void showPicDialog() {
        // The picker dialog opens only after both permissions are granted. onDenied is empty, so a
        // denial shows nothing.
        this.requestRuntimePermisssions(this.VIDEO_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                new PhotoPickDialog(ApplicationStoreActivity.this, ApplicationStoreActivity.this.getWindow())
                        .show(new PhotoPickDialog.PicSelectCallback() {
                            @Override
                            public void onCamera() {
                                // Kept in a field because the camera app writes the photo to this
                                // Uri, and onActivityResult reads it back once the camera returns.
                                takePicUri = getSomeUri();
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                                startActivityForResult(intent, TAKE_PICTURE);
                            }

                            @Override
                            public void onAlbum() {
                                intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, CHOOSE_PICTURE);
                            }
                        });
            }

            @Override
            public void onDenied(List<String> deniedList) {
            }
        });
    }

    // 生成拍照图片保存位置的Uri
    private Uri getSomeUri() {
        // The file name is the image directory plus the current milliseconds plus ".jpg"; at 12345
        // ms this gives IMAGE_DIR + "12345.jpg". The directory is created if it is missing, before
        // the Uri is built.
        String fileName = FileUtils.IMAGE_DIR + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File(FileUtils.IMAGE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return FileUriUtils.getFileUri(this, new File(fileName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, album, picker or payment screen changes nothing, so earlier slot
        // values and selections stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CROP_SMALL_PICTURE:
                setIconView(data);
                break;
            case TAKE_PICTURE:
                if (imgId == 0) {
                    if (takePicUri != null) {
                        // Only slot 0 is cropped, to 700x700, and the crop result returns through
                        // the CROP_SMALL_PICTURE case. Other slots are saved without cropping.
                        cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, true);
                    }
                } else {
                    // Slots 1 to 4 take the full-size camera bitmap, save it through
                    // FileUtils.saveBitmap and hand the saved path to setImageToView. If that
                    // fails, the IOException is logged and the slot stays unchanged.
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), takePicUri);
                        String path = FileUtils.saveBitmap(bitmap);
                        if (path != null && new File(path).exists()) {
                            setImageToView(path);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CHOOSE_PICTURE:
                if (imgId == 0) {
                    Uri uri = data.getData();
                    // An album pick for the logo is cropped like a camera shot, but with the last
                    // cropImageUri argument set to false instead of true.
                    cropImageUri(uri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, false);
                } else {
                    Uri originalUri = data.getData();
                    // Asks the content provider for the picked item's file path and byte size, so
                    // large images can be shrunk before use.
                    String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE};
                    Cursor cursor = getContentResolver().query(originalUri, projection, null, null, null);
                    if (cursor == null) {
                        break;
                    }
                    String imagePath;
                    int size;
                    try {
                        // An empty cursor ends the case with no change. The finally block still
                        // closes the cursor on that break and on the exception path.
                        if (!cursor.moveToFirst()) {
                            break;
                        }
                        imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        size = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        break;
                    } finally {
                        cursor.close();
                    }
                    // The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A 3,000,000-byte image is
                    // decoded and saved again through FileUtils.saveBitmap, while a 1,500,000-byte
                    // one is used as it is. If the re-save throws, imagePath keeps the original
                    // path.
                    if (size > 2 * 1024 * 1024) {//大于2M
                        try {
                            Bitmap bitmap = BitmapUtils.decodeFile(LocalAlbumHelper.toFile(imagePath));
                            imagePath = FileUtils.saveBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    setImageToView(imagePath);
                }
                break;
            case HANGYE:
                // The industry picker returns a display name and an id. The id is what isOK checks
                // and what Enter sends as industry_id.
                Bundle bundle = data.getExtras();
                hangyeTextView.setText(bundle.getString("name"));
                hangyeID = bundle.getString("id");
                break;
            case REQUEST_CODE_AREA:
                if (data != null) {
                    // Shown as "province-city-country". The town label goes back to its hint
                    // because the stored town has just been cleared.
                    mSelectedArea = data.getParcelableExtra("addressInfo");
                    String addrStr = String.format("%s-%s-%s",
                            mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName()
                    );
                    cityTextView.setText(addrStr);

                    mSelectedTown = null;
                    townTextView.setText(R.string.addr_content_hint_town);
                }
                break;
            case REQUEST_CODE_TOWN:
                if (data != null) {
                    mSelectedTown = data.getParcelableExtra("addressInfo");
                    String addrStr = String.format("%s", mSelectedTown.town.getName());
                    townTextView.setText(addrStr);
                }
                break;
            case REQUST_CODE_PAY:
                // Reached only when the payment screen returns RESULT_OK.
                new ApplySuccessDialog(this).show();
                break;
        }
    }

    //封装了图片通过URI传递给剪裁的方法
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode, boolean rectangle) {
        FileUtils.deleteUri(this, cropImageUri);
        cropImageUri = ImageCropUtils.cropImage(this, uri, outputX, outputY, requestCode, rectangle);
    }

    //给头像控件设置图片
    public void setIconView(Intent picdata) {
        final String file = cropImageUri.getPath();
        String avatorPath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = FileUtils.getRealPath(this, cropImageUri);
            avatorPath = uri.toString();
        } else {
            avatorPath = file;
        }
        imgurl.set(0, avatorPath);
        ImageLoader.loadImageRaw(this, imgurl.get(0), shopicon);
    }

    //上传图片
    private void addImg() {
        List<String> uploadList = new ArrayList<String>();
        //过滤没有更新的数据
        int count = imgurl.size();
        for (int index = 0; index < count; index++) {
            if (!TextUtils.isEmpty(imgurl.get(index)) && !imgurl.get(index).startsWith("http")) {
                uploadList.add(imgurl.get(index));
            }
        }
        // When every set slot is already remote, Enter gets imgurl unchanged and no upload
        // happens.
        if (uploadList.size() > 0) {
            FileUtils.uploadFiles(ApplicationStoreActivity.this, "product", uploadList, new UploadCallback() {
                @Override
                public void onUploaded(List<String> list) {
                    // Rebuilds the slots in their original positions. This relies on list holding
                    // one result per uploaded path, in the order the paths were added. For
                    // example, if slots 0 and 2 are local and slot 1 is remote, the upload list is
                    // [slot 0, slot 2]. A reply [A, B] then gives slot 0 = A and slot 2 = B, and
                    // slot 1 keeps its old value.
                    List<String> imgs = new ArrayList<>(Arrays.asList("", "", "", "", "", ""));
                    int count = imgurl.size();
                    int uidx = 0;
                    for (int index = 0; index < count; index++) {
                        if (!TextUtils.isEmpty(imgurl.get(index)) && !imgurl.get(index).startsWith("http")) {
                            imgs.set(index, list.get(uidx));
                            uidx++;
                        } else {
                            imgs.set(index, imgurl.get(index));
                        }
                    }
                    // Stored back so later reads of imgurl see the uploaded values. The crop file
                    // is no longer needed once its upload has finished.
                    imgurl = imgs;
                    FileUtils.deleteUri(ApplicationStoreActivity.this, cropImageUri);
                    Enter(imgs);
                }
            });
        } else {
            Enter(imgurl);
        }
    }

    //显示图片控件
    public void setImageToView(String dataPath) {
        // Empty paths and remote "http" values are ignored, so the slot keeps its earlier value.
        if (TextUtils.isEmpty(dataPath) || TextUtils.isEmpty(dataPath) || dataPath.startsWith("http")) {
            return;
        }
        this.front = dataPath;
        // Captured now because the compression finishes later, by which time another tap may have
        // changed imgId.
        final int slot = imgId;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Compresses to a new file with ARGB_8888 pixels. If compression fails, the slot and its
        // view stay as they were.
        options.config = Bitmap.Config.ARGB_8888;
        CompressTask task = Tiny.getInstance().source(dataPath).asFile();
        task.withOptions(options);
        task.compress(new CompressCallback() {
            @Override
            public void onComplete(boolean success, String outfile, Throwable t) {
                if (success && !TextUtils.isEmpty(outfile)) {
                    front = outfile;
                    // The slot is the imgId captured when the picture was picked. Slot 0 has no
                    // case because shopicon is set by setIconView after cropping.
                    imgurl.set(slot, front);
                    switch (slot) {
                        case 1:
                            ImageLoader.loadImageRaw(ApplicationStoreActivity.this, imgurl.get(1), shenfenzhengImg);
                            break;
                        case 2:
                            ImageLoader.loadImageRaw(ApplicationStoreActivity.this, imgurl.get(2), shenfenzhengsImg);
                            break;
                        case 3:
                            ImageLoader.loadImageRaw(ApplicationStoreActivity.this, imgurl.get(3), yingyezhizhaoImg);
                            break;
                        case 4:
                            ImageLoader.loadImageRaw(ApplicationStoreActivity.this, imgurl.get(4), yingyezhizhaosImg);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void OnMessageResponse(int flag, String response) {
        // A null reply is dropped for every flag, so a failed request leaves the form as it was.
        if (response == null) {
            return;
        }
        switch (flag) {
            case 2:
                if ("true".equals(response)) {
                    // Uses ruzhudata from the flag 4 reply, or the launching intent if that reply
                    // has not arrived. The fee is cut to a whole number:
                    // "0.50" gives 0 and skips the fee order, while "1.20" gives 1 and creates
                    // one.
                    boolean pay = ruzhudata != null
                            ? "true".equals(ruzhudata.getIs_enter_pay()) && new BigDecimal(ruzhudata.getEnter_pay_number()).intValue() > 0
                            : getIntent().getBooleanExtra("is_enter_pay", false);
                    if (pay) {
                        KuaiSuMaiDan();
                    } else {
                        ApplySuccessDialog completedDialog = new ApplySuccessDialog(this);
                        completedDialog.show();
                    }
                }
                break;
            case 3:
                if (response != null) {
                    // Reads the created fee order and opens the payment screen with its id and
                    // table name. The result comes back as REQUST_CODE_PAY.
                    QuickOrderEntity quickOrderEntity = this.httpclient.getGson().fromJson(response, new TypeToken<QuickOrderEntity>() {
                    }.getType());
                    intent = ActivityRouter.getIntent(this, "PaymentOptions");
                    intent.putExtra("id", quickOrderEntity.getOrder_id());
                    intent.putExtra("orderType", quickOrderEntity.getTable_name());
                    intent.putExtra("fromPage", "ordersPage");
                    intent.putExtra("money", "money");
                    startActivityForResult(intent, REQUST_CODE_PAY);
                }
                break;
            case 4:
                // Keeps the reply in ruzhudata for the fee decision under flag 2, then prefills
                // the form from it.
                ruzhudata = this.httpclient.getGson().fromJson(response, new TypeToken<EnterInfoBean>() {
                }.getType());
                setState(ruzhudata);
                break;
            default:
                break;
        }
    }

    /**
     * Posts with default args only. Flag 3 routes the order reply to the payment screen.
     */
    private void KuaiSuMaiDan() {
        httpclient.postJson(ApiUrls.BASE_URL + "user/register/CreateEnterOrder", httpclient.buildDefaultArgs(), true, 3);
    }

    /**
     * Prefills only when the approval status parses to 2. Any other number returns early and
     * leaves the form empty. Slots 0 to 3 receive server image values, and addImg does not upload
     * those whose text starts with "http".
     */
    private void setState(EnterInfoBean dataBean) {
        int approve = Integer.parseInt(dataBean.getApprove_supply().trim());
        if (approve != 2) {
            return;
        }
        ImageLoader.loadDefaultImage(this, dataBean.getLogo(), shopicon);
        imgurl.set(0, dataBean.getLogo());
        shangjiamingchengEditText.setText(dataBean.getSname());
        int count = dataBean.getIndustry().size();
        String dataName = "";
        // Finds the stored industry id in the industry list, and the last match wins. With no
        // match the label is set to an empty string and hangyeID keeps its current value.
        for (int index = 0; index < count; index++) {
            if (dataBean.getIndustry_id().equals(dataBean.getIndustry().get(index).getIid())) {
                dataName = dataBean.getIndustry().get(index).getIname();
                hangyeID = dataBean.getIndustry().get(index).getIid();
            }
        }
        hangyeTextView.setText(dataName);
        xingmingEditText.setText(dataBean.getTruename());
        shenfenzhengEditText.setText(dataBean.getCard_no());
        ImageLoader.loadDefaultImage(this, dataBean.getImg_card().get(0), shenfenzhengImg);
        imgurl.set(1, dataBean.getImg_card().get(0));
        ImageLoader.loadDefaultImage(this, dataBean.getImg_card().get(1), shenfenzhengsImg);
        imgurl.set(2, dataBean.getImg_card().get(1));

        // New area objects are built from the server fields so that isOK, isBackOK and Enter treat
        // the region and town as already chosen.
        mSelectedArea = new AreaSelectActivity.SelectedArea();
        mSelectedTown = new AreaSelectActivity.SelectedArea();
        City province = new City();
        province.setName(dataBean.getProvince());
        province.setId(dataBean.getProvince_code());
        mSelectedArea.province = province;

        City city = new City();
        city.setName(dataBean.getCity());
        city.setId(dataBean.getCity_code());
        mSelectedArea.city = city;

        City country = new City();
        country.setName(dataBean.getCounty());
        country.setId(dataBean.getCounty_code());
        mSelectedArea.country = country;

        City town = new City();
        town.setName(dataBean.getTown());
        town.setId(dataBean.getTown_code());
        mSelectedTown.town = town;

        String addrStr = String.format("%s-%s-%s",
                mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName()
        );
        cityTextView.setText(addrStr);

        String townStr = String.format("%s", mSelectedTown.town.getName());
        townTextView.setText(townStr);

        addressEditText.setText(dataBean.getDetail());
        ImageLoader.loadDefaultImage(this, dataBean.getImg_license(), yingyezhizhaoImg);
        imgurl.set(3, dataBean.getImg_license());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the content layout. The view lookups in initView depend on it.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_applicationstore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener call in initData.
        httpclient.removeListener(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same confirm-before-discard path as the title bar's left
        // button.
        back();
    }
}
