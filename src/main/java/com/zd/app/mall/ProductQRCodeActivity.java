/*
 * Shows a product share card and lets the user save or share its QR code. Launch extras supply the
 * logo URL, QR payload, name, price or points, and business name, and initData puts them on screen
 * and builds the QR bitmap. The title bar's right button opens a reusable bottom popup. Its save
 * and send buttons each ask for storage write permission and then call doSave, which writes the
 * bitmap as a JPEG into the public DCIM directory. After the write, save registers the file with
 * the media store and scanner, while send hands the file path to ActivityRouter.
 */
package com.zd.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zd.app.ActivityRouter;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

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
 * Acts as the click listener for the three popup buttons wired in pop().
 */
public class ProductQRCodeActivity extends BaseActivity implements View.OnClickListener {
    public final String CAMERA_PATH = "/Camera";
    public TitleBarView titleBar;
    public ImageView productLogoImg;
    public TextView productNameText;
    public TextView productPriceYext;
    public TextView productSuuperNameText;
    public ImageView qrcodeImg;
    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which returns null for an
     * absent extra, so they can be null afterwards.
     */
    public String logoUrl = "";
    public String qrcodeUrl = "";
    public String productName = "";
    public String productPrice = "";
    public String businessName = "";
    public View popView;
    public PopupWindow popupWindow;
    /**
     * Built once in initData and read by doSave; when it is null, doSave reports failure without
     * writing anything.
     */
    public Bitmap mQRBitmap;
    /**
     * Permission requested before both save and send, because both write a file to external
     * storage.
     */
    public String[] MUST_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * A value of 2 makes initData show the points value in score instead of productPrice.
     */
    public int sell_type;
    public String score;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading extras is swallowed so setView still runs; fields assigned
        // before the failure keep their new values and the rest keep their defaults.
        try {
            logoUrl = getIntent().getStringExtra("logoUrl");
            sell_type = getIntent().getIntExtra("sell_type", 0);
            score = getIntent().getStringExtra("score");
            qrcodeUrl = getIntent().getStringExtra("qrcodeUrl");
            productName = getIntent().getStringExtra("productName");
            productPrice = getIntent().getStringExtra("productPrice");
            businessName = getIntent().getStringExtra("businessName");
            Log.d("ProductQRCodeActivity", "logoUrl=" + logoUrl + ",qrcodeUrl=" + qrcodeUrl);
        } catch (Exception e) {
            // unreadable extras are ignored
        }
        setView(R.layout.activity_qr_code);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        productLogoImg = (ImageView) findViewById(R.id.product_logo);
        productNameText = (TextView) findViewById(R.id.product_name);
        productPriceYext = (TextView) findViewById(R.id.product_price);
        productSuuperNameText = (TextView) findViewById(R.id.product_suuper_name);
        qrcodeImg = (ImageView) findViewById(R.id.qrcode);
    }

    /**
     * Uses the views looked up in initView, so initView must have run first.
     */
    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                pop();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        titleBar.setRightImgVisable(true);
        ImageLoader.loadDefaultImage(this, logoUrl, productLogoImg);
        // Kept in a field so the same bitmap that is displayed is the one saved or shared later.
        mQRBitmap = QrCodeHandler.buildQrBitmap(qrcodeUrl);
        qrcodeImg.setImageBitmap(mQRBitmap);
        productNameText.setText(productName);
        // For example, sell_type 2 with score "50" shows the mall_sorce text followed by ":50",
        // while any other sell_type with productPrice "19.90" shows "¥19.90".
        if (sell_type == 2) {
            productPriceYext.setText(getString(R.string.mall_sorce) + ":" + score);
        } else {
            productPriceYext.setText("¥" + productPrice);
        }
        productSuuperNameText.setText(businessName);
    }

    /**
     * Dims or restores the whole activity window: 0.5 is used while the popup is showing and 1
     * once it is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Save and send go through the same permission request, and a denial does nothing. Cancel can
     * rely on popupWindow being non-null, because these buttons only exist inside popView, which
     * is created together with the popup.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.save) {
            requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    saveQr();
                }

                @Override
                public void onDenied(List<String> deniedPermisions) {

                }
            });

        } else if (i == R.id.send) {
            requestRuntimePermisssions(MUST_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    sendToFriends();
                }

                @Override
                public void onDenied(List<String> deniedPermisions) {

                }
            });

        } else if (i == R.id.btn_cancel) {
            popupWindow.dismiss();

        }
    }


    /**
     * The first call inflates popView, wires its buttons, builds the popup and attaches the
     * dismiss listener. Later calls only dim the window and show the same popup again, and the
     * listener attached on the first call still restores the alpha.
     */
    private void pop() {
        if (popupWindow == null) {
            if (popView == null) {
                popView = LayoutInflater.from(this).inflate(R.layout.myqr_pop, null);
                popView.findViewById(R.id.save).setOnClickListener(this);
                popView.findViewById(R.id.send).setOnClickListener(this);
                popView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            }
            // Full width and content height. The final true makes the popup focusable, so it
            // receives key events such as back.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.dialogAnim);
            // A fully transparent background; setting a non-null background drawable lets touches
            // outside the popup dismiss it.
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            popupWindow.setBackgroundDrawable(dw);
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * If inserting into the media store fails, the error is only logged and the scanner broadcast
     * and success message still happen. Failures inside doSave have already shown their own
     * message, so nothing more is done here.
     */
    private void saveQr() {
        doSave(new SaveCallback() {
            @Override
            public void onSaveResult(boolean success, String filePath, String fileName) {
                if (success) {
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), filePath, fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + (filePath))));
                    showResult(getString(R.string.person_qr_save_success) + (filePath));
                }
            }
        });
    }

    /**
     * The list holds two entries, a type marker and then the saved file's absolute path. It is
     * passed with a fully qualified class name string to ActivityRouter.
     */
    private void sendToFriends() {
        doSave(new SaveCallback() {
            @Override
            public void onSaveResult(boolean success, String filePath, String fileName) {
                if (success) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add("SHARETYPE_IMG");
                    strings.add(filePath);
                    ActivityRouter.startArrayStrContentActivity(ProductQRCodeActivity.this,
                            "com.zd.app.im.ui.fragment.conversion.forward.ForwardFragment", strings);
                }
            }
        });
    }

    /**
     * Writes to DCIM/<innerAccount>.jpg, or to "xsy.jpg" when no account exists. Any existing file
     * is deleted first, so each account keeps a single file that every save overwrites. For
     * example, innerAccount "u123" gives filePath ending in "DCIM/u123.jpg" and fileName "u123".
     * The callback runs synchronously on the calling thread.
     */
    private void doSave(SaveCallback callback) {

        if (mQRBitmap == null) {
            callback.onSaveResult(false, null, null);
            return;
        }


        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath();
        Account account = AccountManager.getInstance().getAccount();
        String unique = "xsy";
        if (account != null) {
            unique = account.getInnerAccount();
        }
        try {
            File file = new File(filePath, unique + ".jpg");
            if (file.exists()) {
                file.delete();
            }
            // The stream is closed in finally even if compress or flush throws; the IOException
            // then reaches the outer catch.
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 100; JPEG has no alpha channel.
                mQRBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            callback.onSaveResult(true, file.getAbsolutePath(), unique);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSaveResult(false, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            showResult(getString(R.string.person_qr_save_fail));
            callback.onSaveResult(false, null, null);
        }
    }

    /**
     * On success it receives the absolute file path and the name without extension; on failure
     * both are null.
     */
    public interface SaveCallback {
        void onSaveResult(boolean success, String filePath, String fileName);
    }
}
