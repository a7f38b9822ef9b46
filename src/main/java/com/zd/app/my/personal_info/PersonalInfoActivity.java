/*
 * Shows the signed-in user's profile and lets the user edit it. User info is fetched through the
 * view model and drawn into the bound views, while every edit (avatar, nickname, gender, birthday,
 * four-level area, street address) is written into a separate Account, accountEditor, so the
 * current account stays untouched until the server accepts the change. The update button turns
 * accountEditor into a map of its non-null fields and sends it. On success the non-empty edited
 * fields are copied onto the current account, which is then saved through AccountManager and into
 * the greenDAO account table on an IO thread. A new avatar goes camera or gallery, then crop, then
 * upload, and the returned URL joins the next update. initData must run before any click handler,
 * because it creates accountEditor and the birthday picker.
 */
package com.zd.app.my.personal_info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.zd.app.im.model.db.dao.AccountDao;
import com.zd.app.im.pojo.UserInfo;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mvvm.base.BaseActivity;
import com.zd.app.my.Address;
import com.zd.app.my.AreaSelectActivity;
import com.zd.app.my.GalleryActivity;
import com.zd.app.my.MyQR;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.my.view.CircularImage;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.picker.date.DatePicker;
import lib.core.app.widget.dialog.LoadingDialog;
import app.util.Logger;
import app.util.DensityUtils;
import app.util.ImageCropUtils;
import app.util.EmojiUtils;
import app.util.FileUtils;
import app.util.ImageLoader;
import app.util.FileUriUtils;
import lib.core.app.AccountManager;
import lib.core.app.mvp.view.ListDialog;
import app.shop.ui.ToastUtils;
import lib.core.app.ui.dialog.InputDialog;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.greendao.query.QueryBuilder;
import app.mvp.base.PermissionListener;
import app.im.database.DatabaseProvider;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoViewModel> implements View.OnClickListener {
    /**
     * Both permissions are requested together before the photo-source popup opens; if either is
     * denied the popup never appears.
     */
    public String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set just before the camera starts, because the camera writes its image to this Uri. The
     * TAKE_PICTURE result reads the image from here rather than from the result intent.
     */
    public Uri takePicUri;// 拍照时返回uri
    /**
     * Output Uri of the last crop, returned by ImageCropUtils.crop. The upload path in
     * setImageToView is read from it, and the head-image observer reads it again.
     */
    public Uri cropImageUri;
    /**
     * The request codes must differ so onActivityResult can route each result. Both photo sources
     * lead into a crop started with CROP_SMALL_PICTURE, whose result then goes to setImageToView.
     */
    public final int TAKE_PICTURE = 1;
    public final int CHOOSE_PICTURE = 2;
    public final int CROP_SMALL_PICTURE = 3;
    /**
     * Crop output size in pixels, passed as outputX and outputY for both the camera and the
     * gallery paths.
     */
    public final int CROP_IMG_WIDTH = 400;
    public final int CROP_IMG_HEIGHT = 400;
    public final int REQUEST_CODE_AREA = 100;
    public final int REQUEST_CODE_TOWN = 200;
    public AreaSelectActivity.SelectedArea mSelectedTown = null;
    /**
     * Filled from the area picker's result and read right away to build the area text and the
     * editor's eight area fields.
     */
    public AreaSelectActivity.SelectedArea mSelectedArea = null;

    @BindView(R.id.head)
    public CircularImage head;
    @BindView(R.id.nick)
    public TextView nick;
    @BindView(R.id.tv_gander)
    public TextView gander;
    @BindView(R.id.mobile)
    public TextView mobile;
    @BindView(R.id.address)
    public TextView address;
    @BindView(R.id.btn_update)
    public Button update;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_brithday)
    public TextView tvBrithday;
    @BindView(R.id.userno)
    public TextView userNo;
    @BindView(R.id.nicheng)
    public LinearLayout niCheng;
    @BindView(R.id.sex_layout)
    public LinearLayout sexLayout;
    @BindView(R.id.erweima)
    public LinearLayout erWeiMa;
    @BindView(R.id.shouhuodizhi)
    public LinearLayout shouHuoDiZhi;

    /**
     * Created lazily by the first call to pop and reused for every later call.
     */
    public View popView;
    public PopupWindow popupWindow;
    /**
     * account is the signed-in user's stored record. accountEditor starts empty and collects only
     * what the user changes, so its null fields are left out of the update request.
     */
    public Account account;
    public Account accountEditor;
    public String areaName;
    public LoadingDialog mLoading;
    public Toast mToast;
    /**
     * gettime sets all six to today's date. The end fields are also the birthday picker's initial
     * selection and follow each pick, and startDay gates showing the picker.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    public int endYear;
    public int endtMonth;
    public int endtDay;
    public String startTimeStr = "";
    public String endTimeStr = "";
    /**
     * Reused for the activity launches in onClick1.
     */
    public Intent intent;
    public DatePicker picker;
    public static final String KEY_ADDR_PARAMS = "addr";

    /**
     * 缩放图片
     *
     * @param uri
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode, boolean isLocal) {
        // isLocal is true for the camera's own file and false for a gallery content Uri. The crop
        // is started with requestCode, so its result comes back to onActivityResult.
        Logger.d("zzz", uri.toString() + "     " + uri.getPath());
        cropImageUri = ImageCropUtils.crop(this, uri, outputX, outputY, requestCode, isLocal);
    }

    private Map<String, String> getMap(Account account) {
        // Pairs 13 request keys with the editor's getters. convertToMap drops pairs with a null
        // value, so only fields the user set are sent. Example: if only the nickname was edited,
        // the update button also sets the address, so the map is {address, nickname} in TreeMap
        // order.
        return convertToMap(
                new String[]{"avatar", "nickname", "gender", "birthday", "province", "city", "county", "town", "province_code", "city_code", "county_code", "town_code", "address",},
                new String[]{account.getIco(), account.getNickName(), account.getGender(), account.getBirthday(), account.getProvince(), account.getCity(), account.getCounty(), account.getTown(), account.getProvince_code(), account.getCity_code(), account.getCounty_code(), account.getTown_code(), account.getAddress(),}
        );
    }

    /**
     * 从服务器端获取个人资料
     */
    private void getPerson() {
        // The observer is registered before the fetch starts, so the result posted to event
        // reaches showInfo.
        getViewModel().observe(getViewModel().event, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo item) {
                showInfo(item);
            }
        });
        getViewModel().getUserinfo();
    }

    /**
     * 显示到界面
     */
    private void showInfo(UserInfo response) {
        // A sex of 0 selects one label and any other value selects the other. The area line is
        // written only when a province exists, joined with dashes, e.g. "P-C-D-T". Shown values
        // are not copied into accountEditor, so they are sent only if edited again.
        ImageLoader.loadDefaultImage(PersonalInfoActivity.this, response.getLogo(), head);
        nick.setText(response.getNickname());
        gander.setText(getString(response.getSex() == 0 ? R.string.app_3_7_string_23 : R.string.app_3_7_string_24));
        mobile.setText(response.getMobile());
        address.setText(response.getAddress());
        if (!TextUtils.isEmpty(response.getProvince()))
            tvAddress.setText(response.getProvince() + "-" + response.getCity() + "-" + response.getCounty() + "-" + response.getTown());
        tvBrithday.setText(DensityUtils.formatTimestampDate(response.getBirthday()));
        userNo.setText(response.getUsername());
    }


    public Map<String, String> convertToMap(String[] keys, String[] values) {
        // TreeMap keeps the keys sorted. An empty map is returned when either array is null or
        // empty, or when the lengths differ. Pairs with a null key or value are skipped, e.g. keys
        // {"b","a"} with values {"1",null} give {b=1}.
        Map<String, String> map = new TreeMap<>();
        if (null != keys && null != values && (keys.length == values.length) && keys.length > 0) {
            int length = keys.length;
            for (int i = 0; i < length; i++) {
                if (null != keys[i] && null != values[i]) {
                    map.put(keys[i], values[i]);
                }
            }
        }
        return map;
    }

    /**
     * Rejects the account if any of the six listed fields is null. In saveLoginAccountToDb the
     * create time is set just before this call, so only the other five can fail there.
     */
    private boolean validate(Account account) {
        if (account == null) {
            return false;
        }
        if (account.getAccessToken() == null) {
            return false;
        }
        if (account.getInnerAccount() == null) {
            return false;
        }
        if (account.getAccount() == null) {
            return false;
        }
        if (account.getNickName() == null) {
            return false;
        }
        if (account.getCreateTime() == null) {
            return false;
        }
        return true;
    }

    public void gettime() {
        // Calendar.MONTH is zero-based, hence the +1; on the 5th of March startMonth becomes 3 and
        // startDay 5.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int months = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String month = "" + months;
        String days = day < 10 ? "0" + day : day + "";
        month = months < 10 ? "0" + month : month + "";

        startYear = year;
        startMonth = months;
        startDay = day;
        endYear = year;
        endtMonth = months;
        endtDay = day;
    }

    /**
     * 选择照片
     */
    private void pop() {

        // On the first call the layout is inflated and its three buttons are routed to onClick.
        // The window is full width (-1), wraps its height (-2) and takes focus. The dim to half
        // alpha is undone only by the dismiss listener, which is attached once here.
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(R.layout.personaldata_pop, null);
                View view1 = popView.findViewById(R.id.btn1);
                view1.setOnClickListener(this);
                View view2 = popView.findViewById(R.id.btn2);
                view2.setOnClickListener(this);
                View view3 = popView.findViewById(R.id.btn_cancel);
                view3.setOnClickListener(this);
            }
            popupWindow = new PopupWindow(popView, -1, -2, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            DensityUtils.setWindowAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

            //设置屏幕透明度恢复
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DensityUtils.setWindowAlpha(1.0f, getWindow());
                }
            });

        } else {
            // Later calls dim the window again and reshow the same popup at the bottom; the
            // existing dismiss listener restores the alpha.
            DensityUtils.setWindowAlpha(0.5f, getWindow());
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 保存对象
     */
    private void saveLoginAccountToDb(Account account) {
        // A null account returns at once. Otherwise the work runs on an IO thread, because
        // greenDAO queries and writes hit the database.
        if (account == null) {
            return;
        }
        Observable.fromArray(account)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        List<Account> accounts = null;
                        QueryBuilder<Account> builder = mAccountDao.queryBuilder();
                        // Collects the rows that match either the inner account or the account
                        // name, before the current flags are changed below.
                        builder.whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()), AccountDao.Properties.Account.eq(account.getAccount()));
                        accounts = builder.build().forCurrentThread().list();
                        //把已经登录的用户设置成非当前用户  因为这样我们依据current字段即可判断当前是谁登录
                        QueryBuilder<Account> builder1 = mAccountDao.queryBuilder();
                        // Clears the current flag on every row that has it, so that afterwards at
                        // most this account carries current = 1.
                        builder1.where(AccountDao.Properties.Current.eq("1"));
                        List<Account> indexAccontToDisConnect = builder1.build().forCurrentThread().list();
                        if (indexAccontToDisConnect != null && indexAccontToDisConnect.size() > 0) {
                            for (int i = 0; i < indexAccontToDisConnect.size(); i++) {
                                indexAccontToDisConnect.get(i).setCurrent(0);
                            }
                            mAccountDao.updateInTx(indexAccontToDisConnect);
                        }
                        // Create time is stored in seconds; 5,250 ms since the epoch becomes 5.
                        account.setCreateTime(System.currentTimeMillis() / 1000);
                        // Returning here keeps the flag reset done above, so no row is left marked
                        // current.
                        if (!validate(account)) {
                            return;
                        }
                        account.setCurrent(1);

                        AccountManager.getInstance().saveAccount(account);

                        Logger.d("log", "save Account=" + account.toString());

                        // No match means a plain insert. One match gives its id to this account,
                        // so update overwrites that row. Several matches, such as one by inner
                        // account and another by name, are all deleted and a single fresh row is
                        // inserted.
                        if (accounts == null || accounts.size() == 0) {
                            Logger.d("log", "insert account");
                            mAccountDao.insert(account);
                        } else {
                            Logger.d("log", "update account");
                            if (accounts.size() == 1) {
                                account.setId(accounts.get(0).getId());
                                mAccountDao.update(account);
                            } else {
                                mAccountDao.deleteInTx(accounts);
                                mAccountDao.insert(account);
                            }
                        }

                    }
                });

    }

    /**
     * 设置昵称
     */
    private void setNick() {
        // The dialog opens prefilled with the nickname on screen. Empty input just closes it with
        // no change. Input with emoji shows a toast and returns before dismiss, so the dialog
        // stays open for correction.
        InputDialog inputDialog = new InputDialog(this, "");
        String oldNickName = nick.getText().toString();
        if (!TextUtils.isEmpty(oldNickName)) {
            inputDialog.setInputText(oldNickName);
        }
        inputDialog.setPositiveListnner(v -> {
            String inputStr = inputDialog.getInputText();
            if (!TextUtils.isEmpty(inputStr)) {
                if (EmojiUtils.containsEmoji(inputStr)) {
                    showResult(getString(R.string.nicename_emoji));
                    return;
                }
                // The new nickname is only shown and stored in the editor; it reaches the server
                // on the next update.
                nick.setText(inputStr);
                accountEditor.setNickName(inputStr);
            }
            inputDialog.dismiss();
        });
        inputDialog.show();
    }

    /**
     * 创建拍照输出文件的Uri
     */
    private Uri getSomeUri() {
        // The file name is the image directory plus the current milliseconds plus ".jpg", so each
        // photo gets a new name. The directory is created if it is missing before the file is
        // turned into a Uri the camera can write to.
        String picName = FileUtils.IMAGE_DIR + String.valueOf(System.currentTimeMillis()) + ".jpg";
        String filePath = FileUtils.IMAGE_DIR;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(picName);
        return FileUriUtils.getFileUri(this, file1);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_personal_info;
    }

    /**
     * 存储对象
     */
    public AccountDao mAccountDao = DatabaseProvider.getDaoSession().getAccountDao();

    @Override
    public void initData() {
        super.initData();
        // gettime must run before the picker is built, because the picker's initial selection
        // reads endYear, endtMonth and endtDay. accountEditor must exist before any listener
        // writes to it.
        gettime();
        accountEditor = new Account();
        account = AccountManager.getInstance().getAccount();
        onYearMonthDayTimePicker(tvBrithday);
        getPerson();
        getViewModel().observe(getViewModel().updatePersonalInfo, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean it) {
                // The area block is keyed on province alone, so all eight area fields are copied
                // together whenever an area was chosen. The other fields are copied one by one,
                // only when non-empty.
                if (it) {
                    ToastUtils.showToast(getString(R.string.app_3_7_string_18));
                    if (!TextUtils.isEmpty(accountEditor.getIco()))
                        account.setIco(accountEditor.getIco());
                    if (!TextUtils.isEmpty(accountEditor.getGender()))
                        account.setGender(accountEditor.getGender());
                    if (!TextUtils.isEmpty(accountEditor.getNickName()))
                        account.setNickName(accountEditor.getNickName());
                    if (!TextUtils.isEmpty(accountEditor.getBirthday()))
                        account.setBirthday(accountEditor.getBirthday());
                    if (!TextUtils.isEmpty(accountEditor.getProvince())) {
                        account.setProvince(accountEditor.getProvince());
                        account.setProvince_code(accountEditor.getProvince_code());
                        account.setCity(accountEditor.getCity());
                        account.setCity_code(accountEditor.getCity_code());
                        account.setCounty(accountEditor.getCounty());
                        account.setCounty_code(accountEditor.getCounty_code());
                        account.setTown(accountEditor.getTown());
                        account.setTown_code(accountEditor.getTown_code());
                    }
                    if (!TextUtils.isEmpty(accountEditor.getAddress()))
                        account.setAddress(accountEditor.getAddress());
                    //保存到本地
                    AccountManager.getInstance().saveAccount(account);
                    saveLoginAccountToDb(account);
                }
            }
        });
        getViewModel().observe(getViewModel().updateHeadImage, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String url) {
                // The uploaded image URL is shown at once and stored in the editor, so it is sent
                // as "avatar" on the next update.
                ImageLoader.loadDefaultImage(PersonalInfoActivity.this, url, head);
                accountEditor.setIco(url);
                FileUtils.cropUri(PersonalInfoActivity.this, cropImageUri);
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        mLoading = new LoadingDialog(this, getString(R.string.hold_on));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through, so nothing changes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case CHOOSE_PICTURE: {
                    if (data != null) {
                        // A gallery pick gives its Uri in the result intent; the camera path uses
                        // takePicUri instead, because the camera wrote the image there.
                        cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, false);
                    }
                    break;
                }
                case TAKE_PICTURE: {
                    if (takePicUri != null) {
                        cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, true);
                    }
                    break;
                }
                case CROP_SMALL_PICTURE: {
                    // setImageToView reads the cropImageUri field, not the returned intent.
                    setImageToView(data);
                    break;
                }
                case REQUEST_CODE_AREA:
                    if (data != null) {
                        // Four-level selection was requested, so names and ids are read for all
                        // four levels. Example display: "P-C-D-T", with each level's name and id
                        // copied into the editor.
                        mSelectedArea = data.getParcelableExtra("addressInfo");
                        areaName = String.format("%s-%s-%s-%s", mSelectedArea.province.getName(), mSelectedArea.city.getName(), mSelectedArea.country.getName(), mSelectedArea.town.getName());
                        tvAddress.setText(areaName);
                        accountEditor.setProvince(mSelectedArea.province.getName());
                        accountEditor.setProvince_code(mSelectedArea.province.getId());
                        accountEditor.setCity(mSelectedArea.city.getName());
                        accountEditor.setCity_code(mSelectedArea.city.getId());
                        accountEditor.setCounty(mSelectedArea.country.getName());
                        accountEditor.setCounty_code(mSelectedArea.country.getId());
                        accountEditor.setTown(mSelectedArea.town.getName());
                        accountEditor.setTown_code(mSelectedArea.town.getId());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each choice dismisses the popup, and the dismiss listener restores the window alpha.
        switch (v.getId()) {
            case R.id.btn1:
                takePicUri = getSomeUri();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时允许给其他应用Uri授权
                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                startActivityForResult(intent, TAKE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn2:
                Intent intent1 = new Intent(Intent.ACTION_PICK);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 相片类型
                startActivityForResult(intent1, CHOOSE_PICTURE);
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    @OnClick({
            R.id.address_layout,
            R.id.brithday_layout,
            R.id.btn_update,
            R.id.erweima,
            R.id.gerenziliao,
            R.id.head,
            R.id.nicheng,
            R.id.sex_layout,
            R.id.shouhuodizhi,
    })
    public void onClick1(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("useFourLevel", true);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            case R.id.brithday_layout:
                // startDay comes from today's day of the month (1 to 31), so after initData the
                // picker is always shown.
                if (startDay > 0) {
                    picker.show();
                }
                break;
            case R.id.btn_update:
                // The street address is always copied from the screen, so every update sends it
                // even when unchanged.
                String addr = address.getText().toString();
                accountEditor.setAddress(addr);
                getViewModel().updatePersonalInfo(getMap(accountEditor));
                break;
            case R.id.erweima:
                intent = new Intent(PersonalInfoActivity.this, MyQR.class);
                startActivity(intent);
                break;
            case R.id.gerenziliao:
                // The popup opens only after both permissions are granted; a denial does nothing.
                requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        pop();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                });
                break;
            case R.id.head:

                // The viewer shows the avatar stored in the saved account, so a new upload appears
                // here only after a successful update saved it.
                Account account = AccountManager.getInstance().getAccount();
                String headUrl = account == null ? "" : account.getIco();
                if (!TextUtils.isEmpty(headUrl)) {
                    //现在浏览功能
                    List<LocalFile> localFiles = new ArrayList<>();
                    LocalFile localFile = new LocalFile();
                    // A one-item list of remote images opens in the gallery viewer with the delete
                    // button hidden.
                    localFile.setIshttp(true);
                    localFile.setOriginalUri(headUrl);
                    localFiles.add(localFile);
                    Intent intent1 = new Intent(this, GalleryActivity.class);
                    intent1.putExtra("position", "1");
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) localFiles);
                    intent1.putExtras(bundle);
                    intent1.putExtra("showDelBtn", false);
                    startActivity(intent1);
                }
                break;
            case R.id.nicheng:
                setNick();
                break;
            case R.id.sex_layout:
                showSimpleDialog();
                break;
            case R.id.shouhuodizhi:
                intent = new Intent(PersonalInfoActivity.this, Address.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void onYearMonthDayTimePicker(TextView dateView) {
        // The picker starts at endYear, endtMonth and endtDay. Each pick writes the parsed values
        // back there, so the next opening starts at the last pick. If the picker returns
        // "1990","05","07", the birthday becomes "1990-05-07" and the end fields become 1990, 5
        // and 7.
        picker = new DatePicker(this, 0);
        picker.setTopBackgroundColor(getResources().getColor(R.color.default_top_background_color));
        picker.setCycleEnabled(true);
        picker.setDividerColor(getResources().getColor(R.color.default_dividing_line));
        picker.setTextColorNormal(getResources().getColor(R.color.default_text_color));
        picker.setTextColorFocus(getResources().getColor(R.color.default_text_color));
        picker.setLabelColors(getResources().getColor(R.color.default_text_color), getResources().getColor(R.color.default_text_color));
        picker.setSeparatorColor(getResources().getColor(R.color.default_dividing_line));
        picker.setSelectedDate(endYear, endtMonth, endtDay);
        picker.setOnDatePickListener(new DatePicker.OnDatePickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                endYear = Integer.parseInt(year);
                endtMonth = Integer.parseInt(month);
                endtDay = Integer.parseInt(day);
                accountEditor.setBirthday(year + "-" + month + "-" + day);
                dateView.setText(year + "-" + month + "-" + day);
            }
        });
    }


    public void setImageToView(Intent data) {
        //上传头像到服务器
        String filePath = cropImageUri.getPath();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri someUri = FileUtils.getPathFromUri(this, cropImageUri);
            filePath = someUri.toString();
        }
        getViewModel().updateImage("avatar", filePath);
    }

    public void showResult(String message) {
        // A single Toast is reused, so a new message replaces the one on screen instead of
        // queueing behind it.
        if (mToast == null) {
            mToast = Toast.makeText(PersonalInfoActivity.this, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    private void showSimpleDialog() {
        // Position 0 stores gender "0" and position 1 stores "1". The label shown comes from
        // separate strings, and the value is sent on the next update.
        List<String> data = new ArrayList<String>();
        data.add(getString(R.string.app_3_7_string_19));
        data.add(getString(R.string.app_3_7_string_20));
        ListDialog listDialog = new ListDialog(this, "", data);
        listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        accountEditor.setGender("0");
                        gander.setText(getString(R.string.app_3_7_string_21));
                        break;
                    case 1:
                        accountEditor.setGender("1");
                        gander.setText(getString(R.string.app_3_7_string_22));
                        break;
                    default:
                        break;
                }
                listDialog.dismiss();
            }
        });
        listDialog.show();
    }
}
