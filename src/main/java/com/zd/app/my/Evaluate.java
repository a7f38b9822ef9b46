/*
 * Collects one review for a whole order and submits it once for each listed product line. onCreate
 * reads the order id and the product id list from the launching Intent. initData wires the
 * character counter, the image grid and the four star bars. Images reach tempSelectBitmap from the
 * camera, the multi-picker or GalleryActivity through onActivityResult, and the grid adapter reads
 * that same list. On submit, checkInput builds mEvaluation, and doEvalut then calls uploadImgs;
 * only after the uploaded URLs come back is the evaluation sent through OrderService.
 */
package com.zd.app.my;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.my.view.Stars;
import com.zd.app.pojo.Evaluation;
import com.zd.app.pojo.Order;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;

import lib.core.app.widget.dialog.LoadingDialog;
import app.util.DensityUtils;
import app.util.FileUtils;
import com.zd.app.util.BitmapUtils;
import lib.core.app.util.upload.UploadResultListener;
import app.network.api.OrderService;
import lib.core.app.mall.adapter.ImageAdapter;
import com.zd.app.mall.fragment.EvaluateAdapter;
import app.shared.core.widget.callback.ItemActionListener;
import app.ui.dialog.BottomDialog;
import app.mvp.base.PermissionListener;
import app.media.picker.CameraHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述:评价
 */
public class Evaluate extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBarView;
    public EditText ganshoutext;
    public TextView text;
    public NoScrollGridView noScrollgridview;
    public ImageAdapter adapter = null;
    public Stars wlstars1;
    public Stars msstars2;
    public Stars fhstars3;
    public Stars fwstars4;
    public LoadingDialog Progress;
    public PopupWindow popupWindow;
    /**
     * Request codes for startActivityForResult. TAKE_PICTURES is also the value passed to
     * CameraHelper.pickImages, so the picker's result arrives in that case of onActivityResult.
     */
    public final int TAKE_PICTURE = 1;
    public final int TAKE_PICTURES = 2;
    public final int PHOTO = 6;

    /**
     * Product rows backing mEvaluateAdapters; nothing in this class adds to the list, so that
     * adapter starts empty.
     */
    public List<Order.OrderProduct> data = new ArrayList<>();

    public EvaluateAdapter mEvaluateAdapters;
    public static String KEY_ORDERID_PARAM = "orderId";
    public static String KEY_PRODUCTES_ID_PARAM = "productIds";
    public Intent intent;
    public ImageView pImg;
    public TextView title;
    public TextView pPrice;
    public final String IS_SUPPLY = "0";
    public String orderId;
    /**
     * Order line ids from the Intent. checkInput creates one evaluation entry per id, so a
     * duplicate id gives a duplicate entry.
     */
    public List<String> mEvaluationInfos;
    public Order.OrderDetail mOrderDetail;
    public CheckBox is_private;
    public OrderService mRepository = OrderService.getInstance();
    /**
     * Both permissions are requested before the add-photo popup opens, because the popup offers
     * the camera and captured images are written to storage by FileUtils.saveBitmap.
     */
    public String[] VIDEO_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * Images chosen for upload. The grid adapter shares this list, it is sent to GalleryActivity,
     * and uploadImgs reads it; the limit of 9 images is checked against its size.
     */
    public List<LocalFile> tempSelectBitmap = new ArrayList<LocalFile>();

    public Evaluation mEvaluation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        mEvaluationInfos = getIntent().getStringArrayListExtra(KEY_PRODUCTES_ID_PARAM);
        // A missing order id or an empty id list ends the screen before any layout is set. The
        // return keeps setView from running after finish.
        if (TextUtils.isEmpty(orderId) || mEvaluationInfos == null || mEvaluationInfos.size() == 0) {
            showResult(getString(R.string.order_info_null));
            finish();
            return;
        }
        setView(R.layout.activity_evaluate);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ganshoutext = (EditText) findViewById(R.id.ganshoutext);
        text = (TextView) findViewById(R.id.text);
        noScrollgridview = (NoScrollGridView) findViewById(R.id.gridviewimg);
        wlstars1 = (Stars) findViewById(R.id.stars1);
        msstars2 = (Stars) findViewById(R.id.stars2);
        fhstars3 = (Stars) findViewById(R.id.stars3);
        fwstars4 = (Stars) findViewById(R.id.stars4);
        is_private = (CheckBox) findViewById(R.id.is_private);
        findViewById(R.id.evaluatebtn).setOnClickListener(this);
        // One loading dialog is reused for both the image upload and the submission.
        Progress = new LoadingDialog(this, getResources().getString(R.string.hold_on));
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
        ganshoutext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 45 characters remain; for example, 12 typed gives 33. The
                // count comes from the length alone, so it goes negative if the field accepts more
                // than 45 characters.
                text.setText(getString(R.string.mall_398) + String.valueOf(45 - s.length()) + getString(R.string.mall_399));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ImageAdapter(Evaluate.this, tempSelectBitmap);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The cell whose index equals the list size lies just past the last image. Tapping
                // it asks for camera and storage permission and opens the source popup only if
                // both are granted. Any other cell opens GalleryActivity on that image.
                if (position == tempSelectBitmap.size()) {
                    requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            pop();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }
                    });

                } else {
                    Intent intent = new Intent(Evaluate.this, GalleryActivity.class);
                    intent.putExtra("position", "1");
                    intent.putExtra("ID", position);
                    Bundle bundles = new Bundle();
                    // The whole list is sent. On RESULT_OK, the PHOTO case replaces
                    // tempSelectBitmap with the list GalleryActivity returns.
                    bundles.putSerializable("list", (Serializable) tempSelectBitmap);
                    intent.putExtras(bundles);
                    startActivityForResult(intent, PHOTO);
                }
            }
        });
        // Every rating starts at five stars, so a bar the user never touches submits 5.
        wlstars1.setStarMark(5);
        msstars2.setStarMark(5);
        fhstars3.setStarMark(5);
        fwstars4.setStarMark(5);
        mEvaluateAdapters = new EvaluateAdapter(this, data);
    }

    private void init(int position) {
    }

    private void myDialog() {
        View view = LayoutInflater.from(Evaluate.this).inflate(R.layout.yinhangkalist, null);
        final BottomDialog dialog = new BottomDialog(this, view, "");
        dialog.showDialog();
        ListView lv = view.findViewById(R.id.listview);
        mEvaluateAdapters.setOnItemActionListener(new ItemActionListener() {
            @Override
            public void onAction(int type) {
            }

            @Override
            public void onItemClick(int position) {
                init(position);
                dialog.dismissDialog();
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });

        lv.setAdapter(mEvaluateAdapters);
    }

    private void pop() {
        View view = LayoutInflater.from(Evaluate.this).inflate(R.layout.personaldata_pop, null);
        view.findViewById(R.id.btn1).setOnClickListener(this);
        view.findViewById(R.id.btn2).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // The popup is focusable, so back or an outside tap dismisses it. The window is dimmed to
        // half alpha while it shows and restored in onDismiss.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtils.setWindowAlpha(0.5f, getWindow());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, getWindow());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case PHOTO:
                if (RESULT_OK == resultCode) {
                    // Clearing and then calling addAll keeps the same list object the adapter
                    // holds, so notifyDataSetChanged picks up the change.
                    tempSelectBitmap.clear();
                    tempSelectBitmap.addAll((List<LocalFile>) data.getSerializableExtra("list"));
                    adapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURE:
                // The camera photo is kept only while fewer than 9 images exist.
                // The "data" extra is the small preview bitmap. It is saved under a timestamp
                // name, and its file length is stored as size so uploadImgs can skip recompressing
                // it.
                if (tempSelectBitmap.size() < 9 && resultCode == RESULT_OK) {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    Bitmap bm = (Bitmap) data.getExtras().get("data");
                    FileUtils.saveBitmap(bm, fileName);
                    LocalFile image = new LocalFile();
                    image.setOriginalUri(FileUtils.IMAGE_DIR + fileName + ".jpg");
                    image.setSize(String.valueOf(new File(image.getOriginalUri()).length()));
                    tempSelectBitmap.add(image);
                    adapter.notifyDataSetChanged();
                }
                break;
            case TAKE_PICTURES:
                //相册
                if (data != null) {
                    List<Uri> uris = lib.picker.image.ImagePicker.obtainResult(data);
                    for (int i = 0; i < uris.size(); i++) {
                        Uri uri = uris.get(i);
                        LocalFile image = new LocalFile();
                        image.setOriginalUri(CameraHelper.getPath(uri));
                        image.setThumbnailUri(CameraHelper.getPath(uri));
                        tempSelectBitmap.add(image);
                    }

                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, TAKE_PICTURE);
            popupWindow.dismiss();
        } else if (id == R.id.btn2) {
            popupWindow.dismiss();
            // Picker mode 2 matches TAKE_PICTURES, and the count is the free slots up to 9; for
            // example, with 4 images already chosen, 5 more are allowed.
            CameraHelper.from(this).pickImages(2, (9 - tempSelectBitmap.size()));
        } else if (id == R.id.btn_cancel) {
            popupWindow.dismiss();
        } else if (id == R.id.evaluatebtn) {
            // Submission starts only after checkInput has built mEvaluation from the form.
            if (checkInput()) {
                doEvalut();
            }
        }
    }


    /**
     * Validates the form and, as a side effect, rebuilds mEvaluation from its current state. It
     * returns false after showing a message when the comment trims to empty.
     */
    private boolean checkInput() {
        String etContent = ganshoutext.getText().toString().trim();
        if (TextUtils.isEmpty(etContent)) {
            showResult(getString(R.string.evaluate_check_null));
            return false;
        }
        if (mEvaluationInfos == null || mEvaluationInfos.size() == 0) {
            showResult(getString(R.string.evaluate_check_order));
            return false;
        }
        mEvaluation = new Evaluation();
        mEvaluation.eva = new ArrayList<>();
        mEvaluation.id = orderId;
        Evaluation.EvaluateContent evaluateContent;
        // Every order line gets the same comment, ratings and privacy flag. The int cast drops any
        // fraction from a star mark, so 4.5 would be sent as "4".
        for (String oeId : mEvaluationInfos) {
            evaluateContent = new Evaluation.EvaluateContent();
            evaluateContent.oeid = oeId;
            evaluateContent.comments = etContent;
            evaluateContent.wl_lev = String.valueOf((int) wlstars1.getStarMark());
            evaluateContent.ms_lev = String.valueOf((int) msstars2.getStarMark());
            evaluateContent.fh_lev = String.valueOf((int) fhstars3.getStarMark());
            evaluateContent.fw_lev = String.valueOf((int) fwstars4.getStarMark());
            if (is_private.isChecked()) {
                evaluateContent.is_private = "1";
            } else {
                evaluateContent.is_private = "0";
            }
            mEvaluation.eva.add(evaluateContent);
        }
        return true;

    }

    /**
     * Images are uploaded first. The returned URL list is then set on every entry, so all products
     * share the same pictures. uploadImgs always passes a non-null list.
     */
    private void doEvalut() {
        uploadImgs(new UploadCallback() {
            @Override
            public void onSuccess(List<String> imgs) {
                if (imgs != null) {
                    for (Evaluation.EvaluateContent evaluateContent : mEvaluation.eva) {
                        evaluateContent.img = imgs;
                    }
                }
                Progress.showLoading();
                // On success the caller receives RESULT_OK and the screen closes. Any other
                // outcome, including a null result, goes to showErrorResult and the form stays
                // open for another try.
                mRepository.submitEvaluation(mEvaluation, result -> {
                    Progress.hideLoading();
                    if (result != null && result.isSuccess()) {
                        showResult(getString(R.string.evaluate_success));
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showErrorResult(result);
                    }
                });

            }
        });


    }

    /**
     * Collects local paths and uploads them under the "evaluation" category. It always calls back
     * with a non-null list, which is empty when there are no images or the upload returns none.
     */
    private void uploadImgs(final UploadCallback callback) {
        final List<String> imgs = new ArrayList<>();
        if (tempSelectBitmap != null && tempSelectBitmap.size() > 0) {
            LocalFile image;
            for (int i = 0; i < tempSelectBitmap.size(); i++) {
                image = tempSelectBitmap.get(i);
                // A file with a known size under 2 * 1024 * 1024 = 2097152 bytes uploads as it is;
                // a 150000-byte camera shot takes this branch. An item with an empty size, such as
                // a picker result, or a larger file is compressed from its bitmap and saved first.
                if (image != null && !TextUtils.isEmpty(image.getSize()) && Integer.parseInt(image.getSize()) < 2 * 1024 * 1024) {
                    imgs.add(image.getOriginalUri());
                } else {
                    // The index is appended to the timestamp text, so images handled within the
                    // same second get distinct file names.
                    String fileName = DensityUtils.currentTimeSeconds() + i;
                    FileUtils.saveBitmap(BitmapUtils.compress(image.getBitmap()), fileName);
                    imgs.add(FileUtils.IMAGE_DIR + fileName + ".jpg");
                }
            }
        }
        final List<String> uploadResult = new ArrayList<>();
        if (imgs.size() > 0) {
            Progress.showLoading();
            FileUtils.uploadImages(this, "evaluation", imgs, new UploadResultListener() {
                @Override
                public void onUploaded(List<String> results) {
                    Progress.hideLoading();
                    if (results != null && results.size() > 0) {
                        uploadResult.addAll(results);
                    }
                    // This runs even when the upload returns nothing, in which case the evaluation
                    // is submitted without images.
                    callback.onSuccess(uploadResult);
                }
            });
        } else {
            // With no images, the callback runs at once on the calling thread, so submission
            // follows immediately.
            callback.onSuccess(uploadResult);
        }
    }

    /**
     * Receives the uploaded image URLs that doEvalut attaches to every evaluation entry.
     */
    public interface UploadCallback {
        void onSuccess(List<String> imgs);
    }
}
