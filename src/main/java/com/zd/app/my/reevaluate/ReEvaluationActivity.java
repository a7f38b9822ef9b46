/*
 * Screen for adding follow-up reviews to the products of an order, where each product gets text
 * and optional images. The products arrive as a parcelable list extra under KEY_ORDER_PRODUCTS and
 * feed a ReEvaluationAdapter, which keeps drafts per list position. The adapter asks the activity,
 * through mSelectImgCallBack, to pick images from the camera or the local album. On submit,
 * doSubmit builds one ReEvluateItem per draft, keyed by eval_id, and queues an UploadTask for each
 * draft that has images. The mHandler loop uploads these one at a time and writes the returned
 * images into the matching item, then submit() passes the items to the presenter, which reports
 * back through the EvaluationView methods.
 */
package com.zd.app.my.reevaluate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.base.model.http.bean.Result;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.localalbum.LocalAlbum;
import com.zd.app.my.reevaluate.adapter.ReEvaluationAdapter;
import com.zd.app.pojo.Order;
import com.zd.app.pojo.ReEvaluationData;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.TitleBarView;

import app.mvp.base.PermissionListener;
import app.util.DensityUtils;
import app.util.FileUtils;
import app.util.Logger;
import lib.core.app.widget.dialog.LoadingDialog;
import app.mall.album.data.LocalAlbumHelper;
import app.common.core.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationActivity extends BaseActivity implements EvaluationView{
    public static String KEY_ORDER_PRODUCTS="orderProducts";
    @BindView(R2.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R2.id.listview)
    public ListView mListview;
    public ReEvaluationPresenter mPresenter;
    public List<Order.OrderProduct> mOrderProducts;
    public ReEvaluationAdapter mReEvaluationAdapter;
    public LoadingDialog mProgressDialog;
    public PopupWindow mPicPopWin;
    public Unbinder mUnbinder;

    /**
     * Items being submitted, keyed by eval_id. UploadTask looks up its item here, so the entries
     * must exist before uploads start.
     */
    public Map<String,ReEvaluationData.ReEvluateItem>mReEvluateItemsMap=new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_order_reevaluation);
    }

    @Override
    public void initView() {
        // An absent or empty list closes the screen at once with a message, and the return skips
        // binding views and creating the presenter.
        mOrderProducts= getIntent().getParcelableArrayListExtra(KEY_ORDER_PRODUCTS);
        if(mOrderProducts==null||mOrderProducts.size()==0){
            showResult(getString(R.string.order_info_null));
            finish();
            return;
        }
        mUnbinder= ButterKnife.bind(this);
        mPresenter=new ReEvaluationPresenterImpl(this);
    }

    @Override
    public void initData() {
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onSubmitClick() {
                //submit
                doSubmit();
            }

            @Override
            public void onBackClick() {
                // The title-bar back button and the system back key both ask for confirmation
                // before leaving, so drafts are not dropped without warning.
                showCancleAlert();
            }
        });
        mReEvaluationAdapter=new ReEvaluationAdapter(this,mOrderProducts);
        mReEvaluationAdapter.setImagePicker(mSelectImgCallBack);
        mListview.setAdapter(mReEvaluationAdapter);
    }

    @Override
    public void onBackPressed() {
        showCancleAlert();
    }
    private void showCancleAlert(){
        ConfirmDialog dialog=new ConfirmDialog(this,getString(R.string.exchange_cancel_alert));
        dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    public ReEvaluationAdapter.ImagePicker mSelectImgCallBack=new ReEvaluationAdapter.ImagePicker() {
        @Override
        public void pick(int position,int maxCount, ReEvaluationAdapter.ImagesCallback mOnGetImgsListner) {
            // Only the latest request's callback is kept, so onActivityResult delivers the picked
            // paths to the row that asked most recently.
            ReEvaluationActivity.this.mOnGetImgsListner=mOnGetImgsListner;
            requestRuntimePermisssions(PIC_STORAGE_PERMISSION, new PermissionListener() {
                @Override
                public void onGranted() {
                    showPicPop(maxCount);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
            });
        }
    };

    /**
     * Both permissions must be granted before the picture popup is shown.
     */
    public String[]PIC_STORAGE_PERMISSION={
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private void showPicPop(int maxCount) {
        View view = LayoutInflater.from(ReEvaluationActivity.this).inflate(R.layout.personaldata_pop, null);
        View btn1 =view.findViewById(R.id.btn1);
        btn1.setOnClickListener(v -> {
            // 打开系统相机
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(i, TAKE_CAMERA);
            mPicPopWin.dismiss();
        });
        View btn2 =view.findViewById(R.id.btn2);
        btn2.setOnClickListener( v -> {
            // 打开相册
            if(LocalAlbumHelper.getInstance()!=null&&LocalAlbumHelper.getInstance().getSelected()!=null){
                LocalAlbumHelper.getInstance().getSelected().clear();
            }
            Intent intent = new Intent(this, LocalAlbum.class);
            // maxCount is passed under "num" to cap how many images the album screen lets the user
            // choose.
            intent.putExtra("num", maxCount);
            startActivityForResult(intent, TAKE_PICTURES);
            mPicPopWin.dismiss();
        });
        View btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> mPicPopWin.dismiss());

        mPicPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPicPopWin.setAnimationStyle(R.style.dialogAnim);
        // The popup background is transparent. The dimming comes from setting the window alpha to
        // 0.5 here, and the dismiss listener restores it to 1.
        mPicPopWin.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        DensityUtils.setWindowAlpha(0.5f, getWindow());
        mPicPopWin.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPicPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DensityUtils.setWindowAlpha(1f, getWindow());
            }
        });

    }
    public final int TAKE_CAMERA=100;
    public final int TAKE_PICTURES=200;

    public ReEvaluationAdapter.ImagesCallback mOnGetImgsListner;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_CAMERA) {
            // 拍照返回
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The camera returns only the small bitmap in the "data" extra, and it is saved
                // under the current millisecond timestamp.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                String madeAt = String.valueOf(System.currentTimeMillis());
                FileUtils.saveBitmap(bitmap, madeAt);
                // The path is rebuilt from FileUtils.imageDir, the same timestamp and ".jpg", so
                // it has to match where saveBitmap wrote the file.
                String imagePath = FileUtils.imageDir + madeAt + ".jpg";
                List<String> tempList = new ArrayList<String>();
                tempList.add(imagePath);
                if(mOnGetImgsListner!=null){
                    mOnGetImgsListner.onImagesPicked(tempList);
                }
            }
        } else if (requestCode == TAKE_PICTURES) {
            Logger.debug("log","local img:"+ LocalAlbumHelper.getInstance().getSelected().size());
            // 相册返回
            if (LocalAlbumHelper.getInstance()!=null
                    &&LocalAlbumHelper.getInstance().getSelected()!=null
                    &&LocalAlbumHelper.getInstance().getSelected().size() > 0) {
                List<String> mSelected = new ArrayList<>();
                // Collects each selected entry's original URI string; for example, three picks
                // produce a three-element list delivered in one onImagesPicked call.
                for (int j = 0; j < LocalAlbumHelper
                        .getInstance().getSelected().size(); j++) {
                    String path = LocalAlbumHelper.getInstance()
                            .getSelected().get(j).getOriginalUri();
                    mSelected.add(path);
                }
                if(mOnGetImgsListner!=null&&mSelected.size()>0){
                    mOnGetImgsListner.onImagesPicked(mSelected);
                }
            }
        }
    }
    @Override
    public void showLoading(String msg) {
        // One dialog is created lazily and reused. An empty msg on first use falls back to the
        // hold_on string, and later calls change the text only when msg is non-empty.
        if(mProgressDialog==null){
            if(TextUtils.isEmpty(msg))
                mProgressDialog=new LoadingDialog(ReEvaluationActivity.this,getString(R.string.hold_on));
            else
                mProgressDialog=new LoadingDialog(ReEvaluationActivity.this,msg);
        }else{
            if(!TextUtils.isEmpty(msg)){
                mProgressDialog.setMessage(msg);
            }
        }
        if(mProgressDialog!=null){
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(mProgressDialog!=null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showErrorResult(Result result, String failInfo) {
        // The server's info message takes precedence over the local failInfo; if both are empty,
        // nothing is shown.
        if(result!=null&&!TextUtils.isEmpty(result.getInfo())){
            showResult(result.getInfo());
        }else if(!TextUtils.isEmpty(failInfo)){
            showResult(failInfo);
        }

    }

    @Override
    public void submitSuccess() {
        showResult(getString(R.string.mall_430));
        // RESULT_OK tells the caller that the follow-up review was saved.
        setResult(RESULT_OK);
        finish();
    }

    public void showReEvluateProducts() {

    }

    private void doSubmit(){
        if(mReEvaluationAdapter!=null){
            // Drafts are keyed by list position, and these keys are used as indices into
            // mOrderProducts.
            Map<Integer,ReEvaluationAdapter.EvaluationDraft> drafts=mReEvaluationAdapter.getDrafts();
            if(drafts==null||drafts.size()==0){
                showResult(getString(R.string.mall_428));
                return;
            }
            // Both collections are cleared so a repeated submit starts fresh. A draft with empty
            // text aborts the whole submit before any upload begins.
            mReEvluateItemsMap.clear();
            redayToUpload.clear();
            for(Map.Entry<Integer,ReEvaluationAdapter.EvaluationDraft>entry:drafts.entrySet()){
                int i=entry.getKey();
                ReEvaluationAdapter.EvaluationDraft draft=entry.getValue();
                if(draft!=null){
                    if(TextUtils.isEmpty(draft.text)){
                        showResult(getString(R.string.mall_429));
                        return;
                    }
                    String evalId=mOrderProducts.get(i).eval_id;
                    ReEvaluationData.ReEvluateItem item=new ReEvaluationData.ReEvluateItem();
                    item.eval_id=evalId;
                    item.zhui_content=draft.text;

                    // Products that share an eval_id map to a single item, and the later draft
                    // replaces the earlier one.
                    mReEvluateItemsMap.put(evalId,item);

                    if(draft.images!=null&&draft.images.size()>0){
                        redayToUpload.add(new UploadTask(evalId,draft.images));
                    }
                }
            }
            // When there are images, submission waits for the upload loop in mHandler; otherwise
            // it goes straight to submit().
            if(redayToUpload!=null&&redayToUpload.size()>0){
                mHandler.sendEmptyMessage(MSG_UPLOAD_NEXTIMG);
            }else{
                submit();
            }
        }
    }
    private void submit(){
        // An empty map submits nothing.
        if(mReEvluateItemsMap.size()>0){
            List<ReEvaluationData.ReEvluateItem>mReEvluateItems=new ArrayList<>();
            for(Map.Entry<String,ReEvaluationData.ReEvluateItem>entry:mReEvluateItemsMap.entrySet()){
                mReEvluateItems.add(entry.getValue());
            }
            // For example, a single drafted product goes through submitReEvaluation, while two or
            // more go through submitExtraItems as a list.
            if(mReEvluateItems.size()==1){
                mPresenter.submitReEvaluation(mReEvluateItems.get(0));
            }else{
                //追加评论
                mPresenter.submitExtraItems(mReEvluateItems);
            }

        }
    }
    /**
     * Queue of pending uploads, processed from the head by mHandler.
     */
    public List<UploadTask>redayToUpload=new ArrayList<>();
    public final int MSG_UPLOAD_NEXTIMG=100;
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_UPLOAD_NEXTIMG:
                    if(redayToUpload!=null&&redayToUpload.size()>0){
                        Logger.debug("log","handMSG_UPLOAD_NEXTIMG"+redayToUpload.size());
                        // Only the head task runs. Its completion removes that task, clears any
                        // queued messages of the same kind and posts a single new one, so tasks
                        // run strictly one after another. For example, with tasks A and B queued,
                        // A uploads and is removed, then B uploads and is removed, and the empty
                        // queue then calls submit().
                        redayToUpload.get(0).upload(()->{
                            redayToUpload.remove(0);
                            if(this.hasMessages(MSG_UPLOAD_NEXTIMG)){
                                this.removeMessages(MSG_UPLOAD_NEXTIMG);
                            }
                            this.sendEmptyMessage(MSG_UPLOAD_NEXTIMG);
                        });
                    }else{
                        Logger.debug("log","handMSG_UPLOAD_NEXTIMG 0");
                        //上传完成开始提交评价
                        submit();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Holds one product's local image paths together with the eval_id of the item that receives
     * the uploaded result.
     */
    public class UploadTask {
        public String evalId;
        public List<String>imagePaths;
        public UploadTask(String evalId, List<String> imagePaths) {
            this.evalId = evalId;
            this.imagePaths = imagePaths;
        }

        public void upload(UploadCallback callback){
            mPresenter.uploadImages(ReEvaluationActivity.this,imagePaths, imgs -> {
                //保存
                mReEvluateItemsMap.get(evalId).zhui_img= TextUtils.join(",",imgs);
                //下一张
                callback.onSuccess();
            });
        }
    }

    /**
     * Signals that one UploadTask has finished, so the loop can move on to the next.
     */
    public interface UploadCallback{
        void onSuccess();
    }
}
