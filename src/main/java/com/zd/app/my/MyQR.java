/*
 * Shows a QR code, either loaded from a URL passed in the intent or generated from the current
 * account, and lets the user save or forward it. getData fills mQRBitmap, and both the save path
 * and the share path read that field. Each action first asks for the storage write permission.
 * Saving goes through FileUtils plus a media-scan broadcast, while sharing writes a JPEG into DCIM
 * and opens a forward screen with its path. The title bar's right action opens a bottom popup
 * whose buttons reuse the same actions and which dims the window while it is shown.
 */
package com.zd.app.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.mall.BaseActivity;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import app.util.FileUtils;
import app.util.ImageLoader;
import lib.core.app.AccountManager;
import app.mvp.base.PermissionListener;
import qrcode.QrCodeHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的二维码
 */
public class MyQR extends BaseActivity implements View.OnClickListener {

    /**
     * Callback through which doSave reports its outcome. On failure, both path arguments are null.
     */
    public interface SaveResultListener {
        /**
         * 保存结果
         * @param saveOk true 成功 false 失败
         * @param qr_path 文件全路径
         * @param qr_name 文件名
         */
        void onSaveResult(boolean saveOk, String qr_path, String qr_name);
    }
    /**
     * Intent extra holding a QR image URL. When it is absent or empty, the user's own QR code is
     * generated instead.
     */
    public static final String KEY_QR_PATH = "qrPath";
    public TitleBarView titleBarView;

    //二维码路径
    public ImageView qrcode;
    public String mQrPath;

    //提示
    public TextView qrSuggest;

    //名称
    public TextView name;

    //头像
    public ImageView mHeadImg;

    public View popView;
    public PopupWindow popupWindow;
    public Intent intent;
    /**
     * The permission requested before either a save or a share.
     */
    public String[] MUST_PERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Shared by save and share, both of which do nothing useful while it is still null.
     */
    public Bitmap mQRBitmap;
    public Button mSaveBtn, mShareBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setView so that it is already set when getData runs from initData.
        mQrPath = getIntent().getStringExtra(KEY_QR_PATH);
        setView(R.layout.activity_myqr);
    }

    @Override
    public void initData() {
        super.initData();

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                pop();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        getData();

        // The avatar loads independently of which QR source is used, and only when an account
        // exists.
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null) {
            ImageLoader.loadDefaultImage(this, account.ico, mHeadImg);
        }

        // The on-screen buttons call the same actions as the popup's save and send entries.
        mSaveBtn.setOnClickListener(v -> {
            saveThisQr();
        });

        mShareBtn.setOnClickListener(v -> {
            sendQrToFriends();
        });
    }

    private void getData() {
        if (!TextUtils.isEmpty(mQrPath)) {
            // The load is asynchronous, so until the callback fires mQRBitmap stays null and a
            // save silently does nothing.
            ImageLoader.loadBitmapFullUrl(this, mQrPath, qrcode, bitmap -> {
                mQRBitmap = bitmap;
            });
            // The name field is left unchanged on this branch; only the own-QR branch sets the
            // nickname.
            qrSuggest.setText(getString(R.string.person_qr_other));
        } else {
            Account account = AccountManager.getInstance().getCurrentAccount();
            if (account != null) {
                // The code is built from the account's innerAccount. The result is stored even
                // when null, and the views change only if building succeeded.
                Bitmap bitmap = QrCodeHandler.getInstance(this).buildUserQrBitmap(account.innerAccount);
                mQRBitmap = bitmap;
                if (bitmap != null) {
                    qrcode.setImageBitmap(bitmap);
                    name.setText(account.getNickName());
                    qrSuggest.setText(getString(R.string.person_qr_suggest));
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        qrcode = (ImageView) findViewById(R.id.qrcode);
        name = (TextView) findViewById(R.id.name);
        qrSuggest = (TextView) findViewById(R.id.qr_suggest);
        mHeadImg = (ImageView) findViewById(R.id.head);
        mSaveBtn = (Button) findViewById(R.id.saveBtn);
        mShareBtn = (Button) findViewById(R.id.shareBtn);
    }

    /**
     * Receives clicks only from the popup's buttons, which pop() wires to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                saveThisQr();
                break;

            case R.id.send:
                sendQrToFriends();
                break;

            case R.id.btn_cancel:
                // popupWindow is non-null here, because the cancel button exists only inside a
                // popup that has been created.
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * 保存二维码到手机
     */
    private void saveThisQr() {
        // Saving starts only after the permission is granted. A denial is ignored without any
        // message.
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                saveQr();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }
    private void saveQr() {
        if (mQRBitmap == null)
            return;
        // The broadcast asks the media scanner to index the new file so that it shows up in the
        // gallery.
        String path = FileUtils.saveBitmap(mQRBitmap);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        showResult(getString(R.string.person_qr_save_success) + path);
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 to DCIM/<innerAccount>.jpg, first deleting any
     * old file so the same name is reused. For example, innerAccount "u1" gives DCIM/u1.jpg.
     */
    private void doSave(SaveResultListener listener) {
        if (mQRBitmap == null) {
            listener.onSaveResult(false, null, null);
            return;
        }

        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        String filename = AccountManager.getInstance().getCurrentAccount().getInnerAccount();
        try {
            File f = new File(dir, filename + ".jpg");
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream fos = new FileOutputStream(f);
            // The stream is closed in finally, so a failed compress or flush still releases the
            // file.
            try {
                mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            listener.onSaveResult(true, f.getAbsolutePath(), filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            listener.onSaveResult(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            listener.onSaveResult(false, null, null);
        }
    }

    /**
     * 转发给好友
     */
    private void sendQrToFriends() {
        requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
            @Override
            public void onGranted() {
                sendToFriends();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }
    /**
     * Forwards only when the save succeeded. The argument list is the share type marker followed
     * by the saved file path, and it is passed to the forward screen by class name.
     */
    private void sendToFriends() {
        doSave((saveOk, qr_path, qr_name) -> {
            if (saveOk) {
                ArrayList<String> args = new ArrayList<>();
                args.add("SHARETYPE_IMG");
                args.add(qr_path);
                ActivityRouter.startArrayStrContentActivity(this, "com.zd.app.im.ui.fragment.conversion.forward.ForwardFragment", args);
            }
        });
    }

    //二维码保存提示框
    private void pop() {
        // The popup and its view are built once and then reused, and listeners are attached only
        // on the first inflate.
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(R.layout.myqr_pop, null);
                popView.findViewById(R.id.save).setOnClickListener(this);
                popView.findViewById(R.id.send).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }

            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            // A background drawable is set so the popup window has one. It is fully transparent,
            // so only the layout's own look shows.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

            // The window is dimmed to half opacity while the popup is shown, and the dismiss
            // listener restores it to 1.
            backgroundAlpha(0.5f);

            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            // On reuse, the dismiss listener from the first creation is still attached, so the dim
            // set here is also restored on dismiss.
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
