/*
 * Shows the logged-in user's profile and lets them edit the nickname, gender, detail address,
 * birthday, area and avatar. initView binds the views and the dialog, and initData fills them from
 * the account cached in AccountManager through getPerson. Each edit builds a new Account holding
 * only the changed fields and passes it to update. update submits it through WalletApi and, on
 * success, repaints the screen with getPerson. An avatar change runs from the permission request,
 * to the popup, to the camera or gallery, to cropping and upload, and the takePicUri and
 * cropImageUri fields carry state between those activity results.
 */
package com.zd.app.my;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.my.view.CircularImage;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.network.api.WalletApi;
import app.mvp.base.PermissionListener;
import lib.core.app.ui.dialog.InputDialog;
import app.util.DensityUtils;
import app.util.EmojiUtils;
import app.util.FileUriUtils;
import app.util.FileUtils;
import app.util.ImageCropUtils;
import app.util.ImageLoader;
import lib.core.app.util.callback.UploadCallback;
import lib.core.app.widget.dialog.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonalData extends BaseActivity implements View.OnClickListener
{

    public TitleBarView titleBarView;

    public CircularImage head; //个人头像
    public TextView nick; //个人昵称
    public RadioGroup sex_rg; //性别rg

    /**
     * Gender codes sent to the server; getPerson compares the stored gender against the same
     * literals "0" and "1" when choosing which radio button to check.
     */
    public final String MAN_VALUE="0";
    public final String WOWAN_VALUE="1";

    public TextView addressdetil;//详细地址
    public TextView select_address;

    public TextView mobile;
    public TextView birthdaynum;
    public TextView userno;

    public PopupWindow popupWindow;

    public Intent intent;
    public String path;
    public String path1;
    public String queryString;
    public String id;
    public String dataString;
    public String host;
    public LoadingDialog mLoading;


    public Uri cropImageUri;//剪裁后的图片Uri
    public Uri takePicUri;//拍照时的图片Uri

    public View popView;
    /**
     * Request codes that onActivityResult switches on; CROP_SMALL_PICTURE is handed to the cropper
     * so the cropped image comes back under code 3.
     */
    public final int TAKE_PICTURE = 1;//拍照
    public final int CHOOSE_PICTURE = 2;//选择图片
    public final int CROP_SMALL_PICTURE = 3;//剪切图片

    public final int REQUEST_CODE_AREA = 100;
    public AreaSelectActivity.SelectedArea mSelectedArea = null;
    public String areaName;

    /**
     * Requested together before the photo popup opens; pop runs only from onGranted, so this flow
     * needs both permissions.
     */
    public String[] VIDEO_PERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    @Override
    public boolean isNeedLogin() {
        return true;
    }


    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_personaldata);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        intent.getScheme();
        Uri uri = intent.getData();
        if(uri != null){
            host = uri.getHost();
            dataString = intent.getDataString();
            id = uri.getQueryParameter("d");
            path = uri.getPath();
            path1 = uri.getEncodedPath();
            queryString = uri.getQuery();
            System.out.println("host:" + host);
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
        }
        Log.i("DBG+++",String.valueOf(dataString));
        Log.i("DBG+++",String.valueOf(queryString));
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView= findViewById(R.id.title_bar);

        findViewById(R.id.gerenziliao).setOnClickListener(this);
        findViewById(R.id.head).setOnClickListener(this);

        findViewById(R.id.nicheng).setOnClickListener(this);
        findViewById(R.id.erweima).setOnClickListener(this);
        addressdetil = (TextView) findViewById(R.id.addressdetil);
        select_address = (TextView) findViewById(R.id.select_address);
        head = (CircularImage) findViewById(R.id.head);


        nick = (TextView) findViewById(R.id.nick);
        sex_rg = (RadioGroup) findViewById(R.id.sex_rg);

        mobile = (TextView) findViewById(R.id.mobile);
        birthdaynum = (TextView) findViewById(R.id.birthdaynum);
        userno = (TextView) findViewById(R.id.userno);

        findViewById(R.id.shouhuodizhi).setOnClickListener(this);

        mLoading = new LoadingDialog(this, this.getString(R.string.hold_on));

        addressdetil.setOnClickListener(this);
        birthdaynum.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // getPerson runs before the check-change listener is attached, so checking the stored
        // gender during the first load does not submit it back to the server.
        getPerson();
        sex_rg.setOnCheckedChangeListener((radioGroup, i) -> {
            setGender(i);
        });

    }

    /**
     * 装载信息
     */
    private void getPerson(){
        Account account = AccountManager.getInstance().getAccount();
        ImageLoader.loadDefaultImage(this,account.getIco(),head);
        nick.setText(account.getNickName());
        if(account.getGender().equals("0")){
            sex_rg.check(R.id.man_rb);
        }else if(account.getGender().equals("1")){
            sex_rg.check(R.id.woman_rb);
        }
        mobile.setText(account.getAccount());

        userno.setText(account.getUserName());
        if(account.getAddress()  != null && !"".equals(account.getAddress())){
            addressdetil.setText(account.getAddress());
        }
        if(account.getProvince() != null && !"".equals(account.getProvince())){
            select_address.setText(String.format("%s-%s-%s-%s",account.getProvince(),account.getCity(),account.getCounty(),account.getTown()));
        }

        birthdaynum.setText(account.getBirthday());
    }

    /**
     * 设置性别
     * @param id
     */
    private void setGender(int id){
        Account account = new Account();
        switch (id){
            case R.id.man_rb:
                account.setGender(MAN_VALUE);
                update(account);
                break;
            case R.id.woman_rb:
                account.setGender(WOWAN_VALUE);
                update(account);
                break;
        }
    }
    private void setNick()
    {
        final InputDialog dialog=new InputDialog(this,"");
        String name=nick.getText().toString();
        if(!TextUtils.isEmpty(name)){
            dialog.setInputText(name);
        }
        dialog.setPositiveListnner(v -> {
            String comment=dialog.getInputText();
            if(!TextUtils.isEmpty(comment)){
                if(EmojiUtils.containsEmoji(comment)){
                    showResult(getString(R.string.nicename_emoji));
                    return;
                }
                Account account = new Account();
                account.setNickName(comment);
                update(account);
            }
            dialog.dismissDialog();
        });
        dialog.showDialog();
    }

    private void pop()
    {
        if(null==popupWindow)
        {
            if(null==popView)
            {
                popView= LayoutInflater.from(this).inflate(R.layout.personaldata_pop,null);
                popView.findViewById(R.id.btn1).setOnClickListener(this);
                popView.findViewById(R.id.btn2).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            popupWindow=new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            DensityUtils.setWindowAlpha(0.5f,getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0,0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss()
                {
                    DensityUtils.setWindowAlpha(1.0f,getWindow());
                }
            });
        }else{
            DensityUtils.setWindowAlpha(0.5f,getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0,0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case  R.id.addressdetil:
                // Free-text detail address with the same rules as the nickname: empty input closes
                // without submitting, and emoji keeps the dialog open.
                final InputDialog dialog=new InputDialog(this,getString(R.string.detail_addr));
                dialog.setPositiveListnner(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String comment=dialog.getInputText();
                        if(!TextUtils.isEmpty(comment))
                        {
                            if(EmojiUtils.containsEmoji(comment))
                            {
                                showResult(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setAddress(comment);
                            update(account);
                        }
                        dialog.dismissDialog();
                    }
                });
                dialog.showDialog();
                break;
            case  R.id.birthdaynum:
                // Birthday is entered as free text and sent as typed, with the same empty and
                // emoji rules as the address.
                final InputDialog dialog1=new InputDialog(this,getString(R.string.shengri));
                dialog1.setPositiveListnner(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        String comment=dialog1.getInputText();
                        if(!TextUtils.isEmpty(comment))
                        {
                            if(EmojiUtils.containsEmoji(comment))
                            {
                                showResult(getString(R.string.nicename_emoji));
                                return;
                            }
                            Account account = new Account();
                            account.setBirthday(comment);
                            update(account);
                        }
                        dialog1.dismissDialog();
                    }
                });
                dialog1.showDialog();
                break;
            case R.id.erweima:
                intent = new Intent(this, MyQR.class);
                startActivity(intent);
                break;
            case R.id.gerenziliao:
                // Nothing happens when the camera or storage permission is denied, so the popup
                // only appears after both are granted.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {

                    }
                });
                break;
            case R.id.head:
                // Opens the viewer only when the cached account has an avatar URL; a missing
                // account is treated as an empty URL. The viewer gets a single remote file at
                // position "1", with its delete button hidden.
                Account account_head=AccountManager.getInstance().getAccount();
                String ico=null==account_head?"":account_head.ico;
                if(!TextUtils.isEmpty(ico)){

                    ArrayList<LocalFile> list = new ArrayList<LocalFile>();
                    LocalFile file = new LocalFile();
                    file.setIshttp(true);
                    file.setOriginalUri(ico);
                    list.add(file);

                    Intent galleryIntent = new Intent(this, GalleryActivity.class);
                    galleryIntent.putExtra("position", "1");
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", list);
                    galleryIntent.putExtras(bundle);
                    galleryIntent.putExtra("showDelBtn",false);
                    startActivity(galleryIntent);
                }
                break;
            case R.id.nicheng:
                setNick();
                break;

            case R.id.btn1:
                // A fresh file Uri is kept in takePicUri because the camera writes the photo there
                // and returns no data; onActivityResult reads this field for TAKE_PICTURE.
                takePicUri = getSomeUri();
                // 指定调用相机拍照后照片的储存路径
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                startActivityForResult(intent1, TAKE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                // The gallery returns the chosen image's Uri in the result intent, which
                // onActivityResult passes straight to the cropper.
                Intent picture = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(picture, CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.shouhuodizhi:
                intent=new Intent(this, Address.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Output size in pixels requested from the cropper for the avatar.
     */
    public final int CROP_IMG_WIDTH = 700;
    public final int CROP_IMG_HEIGHT = 700;

    // 剪切图片
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode, boolean isCamera) {
        // Stores the cropper's output Uri in the field, because setImageToView later reads it when
        // the CROP_SMALL_PICTURE result arrives.
        cropImageUri = ImageCropUtils.cropImage(this, uri, outputX, outputY, requestCode, isCamera);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    // 调用相机后返回
                    if (takePicUri != null) {
                        cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, true);
                    }
                    break;
                case CHOOSE_PICTURE:
                    // 从相册选择后返回
                    cropImageUri(intent.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, false);
                    break;
                case CROP_SMALL_PICTURE:
                    setImageToView(intent);
                    break;
                case REQUEST_CODE_AREA:
                    mSelectedArea = intent.getParcelableExtra("addressInfo");
                    // Expects all four levels (province, city, county, town) to be present in the
                    // returned area.
                    areaName = String.format("%s-%s-%s-%s",mSelectedArea.province.getName(),mSelectedArea.city.getName(),mSelectedArea.country.getName(), mSelectedArea.town.getName());
                    select_address.setText(areaName);
                    Account account = new Account();
                    account.setProvince(mSelectedArea.province.getName());
                    account.setProvince_code(mSelectedArea.province.getId());
                    account.setCity(mSelectedArea.city.getName());
                    account.setCity_code(mSelectedArea.city.getId());
                    account.setCounty(mSelectedArea.country.getName());
                    account.setCounty_code(mSelectedArea.country.getId());
                    account.setTown(mSelectedArea.town.getName());
                    account.setTown_code(mSelectedArea.town.getId());
                    update(account);
                    break;

            }
        }
    }

    private Uri getSomeUri() {

        String someUri = FileUtils.imageDir + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File path = new File(FileUtils.imageDir);
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(someUri);
        return FileUriUtils.getFileUri(this, file);
    }

    public void setImageToView(Intent intent) {
        // Uses the cropped Uri's path, but from Android Q on resolves it through
        // FileUtils.resolvePath instead. The path is uploaded under the "avatar" type.
        String path=cropImageUri.getPath();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
            path = FileUtils.resolvePath(this,cropImageUri).toString();
        FileUtils.uploadImage(this, "avatar",path,new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                // After the upload returns, the cropped file is deleted whatever the result. Only
                // a non-empty URL updates the cached account's icon and is submitted as the new
                // avatar.
                mLoading.hideLoading();
                FileUtils.deleteFile(PersonalData.this, cropImageUri);
                if(!TextUtils.isEmpty(url)) {
                    AccountManager.getInstance().getAccount().setIco(url);
                    Account account = new Account();
                    account.setIco(url);
                    update(account);
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void update(Account account){
        mLoading.showLoading();
        WalletApi.getInstance().submitAccount(account,(Consumer<Result>) result -> {
            mLoading.hideLoading();
            if(result!=null) {
                if(result.isSuccess()){
                    showResult(getString(R.string.person_info_update_success));
                    getPerson();
                }else{
                    showResult(result.getInfo());
                }
            }
        });
    }

}
