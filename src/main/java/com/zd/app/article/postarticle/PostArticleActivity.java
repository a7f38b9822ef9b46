/*
 * Lets a user create or edit an article made of a cover image, a title and an HTML body, and sends
 * it to one of four server calls. When an "id" extra is present, initData loads the stored article
 * into the form. The cover comes from the camera or the album, is cropped, then uploaded, and the
 * returned URL is kept in mPicPath. The body is written in a separate rich-editor screen, returns
 * as HTML through onActivityResult into desc, and is shown in a WebView. Submitting checks cover,
 * title and body, blocks repeat sends with canpush, and chooses an edit or add call, with or
 * without a group id.
 */
package com.zd.app.article.postarticle;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.common.R;
import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.PostArticleListBean;

import core.shared.app.im.AppContext;
import app.article.api.ArticleRepository;
import app.mvp.base.PermissionListener;
import app.net.error.BaseObserver;
import app.shop.ui.ToastUtils;
import app.ui.dialog.PhotoPickDialog;
import app.util.FileUtils;
import app.util.ImageCropUtils;
import app.util.ImageLoader;
import lib.core.app.util.callback.UploadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PostArticleActivity extends BaseActivity {
    //选择图片的相关
    public static final int CODE_CAMERA = 4098; //相机
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; each must
     * differ from the others and from CROP_SMALL_PICTURE so every result reaches the right branch.
     */
    public static final int CODE_FROM_LOCAL = 4097; //相册
    public static final int CODE_EDIT_CONTENT = 4100; //编辑内容
    /**
     * Request code handed to the cropper; a result with this code starts the upload in
     * setImageToView.
     */
    public final int CROP_SMALL_PICTURE = 3;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.article_logo)
    public RoundImageView articleLogo;
    @BindView(R.id.del_img)
    public ImageView delImg;
    @BindView(R.id.article_logo_rel)
    public RelativeLayout articleLogoRel;
    @BindView(R.id.article_title)
    public EditText articleTitle;
    @BindView(R.id.article_content)
    public TextView articleContent;
    @BindView(R.id.tv_action)
    public TextView tvAction;
    @BindView(R.id.content)
    public WebView content;
    /**
     * Article fetched in initData when editing; its fields seed the title, cover, mPicPath and
     * desc.
     */
    public PostArticleListBean mBean;
    public Intent intent;
    /**
     * Body HTML; it starts empty, so submit is refused until the editor returns text or an
     * existing article is loaded.
     */
    public String desc = "";
    public PhotoPickDialog photo;
    /**
     * Set just before the camera is launched; the camera writes the photo here, and the photo is
     * cropped when CODE_CAMERA returns.
     */
    public Uri takePicUri; //拍照后原图片路径
    /**
     * Remote URL of the cover, either from the loaded article or from a finished upload; the
     * delete button sets it to "" and submit requires it to be non-empty.
     */
    public String mPicPath;
    /**
     * Destination returned by the cropper; setImageToView reads it to upload, and deletes it after
     * a successful upload.
     */
    public Uri cropImageUri;//剪切后图像文件路径
    /**
     * Crop size, 500 by 360, used for both camera and album pictures.
     */
    public final int CROP_IMG_WIDTH = 500;
    public final int CROP_IMG_HEIGHT = 360;
    public Gson gson = new Gson();
    public ArticleRepository mApi = new ArticleRepository();
    /**
     * Every BaseObserver here registers with this container, and onDestroy disposes it so no
     * callbacks run after the screen is gone.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * articleId from the "id" extra selects edit or add mode; a non-empty groupId selects the
     * group variants of both calls.
     */
    public String articleId, groupId;
    /**
     * Submission guard: cleared when a request is sent, set back to true on a non-1 status or on
     * error; success finishes the activity, so it stays false.
     */
    public boolean canpush = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initView and initData both branch on articleId.
        articleId = getIntent().getStringExtra("id");
        groupId = getIntent().getStringExtra("groupId");
        setView(R.layout.activity_post_article);
    }

    @Override
    public void initData() {
        //初始化数据
        if (articleId == null && TextUtils.isEmpty(articleId)) {
            return;
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("id", articleId);
        // Loads the article to edit; status 1 fills the form, any other status shows the server's
        // message.
        mApi.articleInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity result) {
                        if (result.getStatus() == 1) {
                            // Serializes the untyped data back to JSON and parses it into
                            // PostArticleListBean, so the map-like payload becomes a typed bean.
                            mBean = gson.fromJson(gson.toJson(result.getData()), PostArticleListBean.class);
                            articleTitle.setText(mBean.getTitle());
                            ImageLoader.loadDefaultImage(PostArticleActivity.this, mBean.getCover(), articleLogo);
                            // Seeding mPicPath with the stored cover lets an edit be submitted
                            // without uploading a new image.
                            mPicPath = mBean.getCover();
                            desc = mBean.getContent();
                            // Renders the stored body as UTF-8 HTML with an empty base URL.
                            content.loadDataWithBaseURL("", desc, "text/html", "UTF-8", null);
                            // A loaded cover exists, so the delete button is shown.
                            delImg.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showMessage(result.getInfo());
                        }
                    }
                });
    }

    @Override
    public void initView() {
        // Fields must be bound before any of them is used below.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.post_article));
        tvAction.setText(getString(R.string.submit));
        tvAction.setTextColor(0xff4e569c);
        tvAction.setVisibility(View.VISIBLE);

        WebSettings settings = content.getSettings();
        // The WebView only displays body HTML: JavaScript and file and content access are off,
        // while network images and loads stay allowed.
        settings.setJavaScriptEnabled(false);
        content.setWebChromeClient(new WebChromeClient());
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(false);

        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        // 关闭缩放工具
        settings.setBuiltInZoomControls(false);
        // 支持网络图片显示
        settings.setBlockNetworkImage(false);
        // 支持网络资源
        settings.setBlockNetworkLoads(false);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);
        // Edit mode: changes the title text and shows the WebView in place of the body
        // placeholder.
        if (articleId != null || !TextUtils.isEmpty(articleId)) {
            tvTitle.setText(getString(R.string.edit_article));
            articleContent.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            // Camera result: the photo is already at takePicUri, so it is passed on to be cropped.
            if (requestCode == CODE_CAMERA) {//通过相机
                if (takePicUri != null)
                    cropImageUri(takePicUri, CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, true);
            } else if (requestCode == CODE_FROM_LOCAL) {//通过相册
                // Album result: the chosen image's URI arrives in data.
                if (data != null)
                    cropImageUri(data.getData(), CROP_IMG_WIDTH, CROP_IMG_HEIGHT, CROP_SMALL_PICTURE, false);
            } else if (requestCode == CROP_SMALL_PICTURE) {//切后的图像文件路径
                // Crop finished: the cropped file at cropImageUri is uploaded.
                setImageToView(data);
            } else if (requestCode == CODE_EDIT_CONTENT) {
                // The editor returns HTML under "html"; an empty result brings back the
                // placeholder, otherwise the WebView shows the new body.
                desc = data.getExtras().getString("html");
                if (TextUtils.isEmpty(desc)) {
                    articleContent.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                } else {
                    articleContent.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                    content.loadDataWithBaseURL("", desc, "text/html", "UTF-8", null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * One handler for six views, told apart by view id.
     */
    @OnClick({R.id.tv_back, R.id.article_logo, R.id.article_content, R.id.del_img, R.id.tv_action, R.id.content_view})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_back) {
            finish();
        } else if (i == R.id.article_logo) {
            showPicDialog();
        } else if (i == R.id.tv_action) {
            // Checks run in order cover, title, body; the first one that fails shows its toast and
            // stops the submit.
            if (mPicPath == null || TextUtils.isEmpty(mPicPath)) {
                ToastUtils.showResId(R.string.please_add_a_cover);
                return;
            }
            String title = articleTitle.getText().toString();
            if (title == null || TextUtils.isEmpty(title)) {
                ToastUtils.showResId(R.string.please_enter_title);
                return;
            }
            if (desc == null || TextUtils.isEmpty(desc)) {
                ToastUtils.showResId(R.string.please_enter_the_body_of_the_article);
                return;
            }
            // Drops repeat taps while a request is in flight.
            if (!canpush) {
                return;
            }
            canpush = false;

            // Four-way choice, e.g. articleId "12" with empty groupId calls editData, and null
            // articleId with groupId "3" calls pushGroupData.
            if (articleId != null && !TextUtils.isEmpty(articleId)) {//编辑
                if (!TextUtils.isEmpty(groupId)) {
                    editGroupData(title);
                } else {
                    editData(title);
                }
            } else {//添加
                if (!TextUtils.isEmpty(groupId)) {
                    pushGroupData(title);
                } else {
                    pushData(title);
                }
            }
        } else if (i == R.id.del_img) {
            // Clears the cover; with mPicPath at "" the submit check fails until a new image is
            // uploaded.
            delImg.setVisibility(View.GONE);
            articleLogo.setImageResource(0);
            mPicPath = "";
        } else if (i == R.id.article_content) {
            try {
                // Opens the rich editor with the current body wrapped in a paragraph, type 2; any
                // exception from routing or launching is swallowed, so the tap then does nothing.
                intent = ActivityRouter.getIntent(PostArticleActivity.this, "RichEditorActivity");
                intent.putExtra("desc", "<p>" + desc + "</p>");
                intent.putExtra("type", 2);
                startActivityForResult(intent, CODE_EDIT_CONTENT);
            } catch (Exception e) {
            }
        } else if (i == R.id.content_view) {
            // Tapping the rendered body opens the same editor as the placeholder does.
            try {
                intent = ActivityRouter.getIntent(PostArticleActivity.this, "RichEditorActivity");
                intent.putExtra("desc", "<p>" + desc + "</p>");
                intent.putExtra("type", 2);
                startActivityForResult(intent, CODE_EDIT_CONTENT);
            } catch (Exception e) {
            }
        }
    }

    //调用剪裁器
    private void cropImageUri(Uri uri, int width, int height, int code, boolean isCamera) {
        // Keeps the cropper's output URI so the CROP_SMALL_PICTURE result can find the file.
        cropImageUri = ImageCropUtils.cropImage(this, uri, width, height, code, isCamera);
    }

    //显示图像
    public void setImageToView(Intent data) {
        // Uploads by file path, but on Android 10 and later passes the string form of a URI
        // obtained from FileUtils instead.
        String uri = cropImageUri.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = FileUtils.getImageUri(this, cropImageUri).toString();
        }
        // The progress dialog is dismissed only in onSuccess.
        myProgressDialog.show();
        FileUtils.upload(this, "article", uri, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                myProgressDialog.dismiss();
                // The temporary cropped file is removed once its upload has succeeded.
                FileUtils.deleteTempFile(PostArticleActivity.this, cropImageUri);
                mPicPath = url;

                ImageLoader.loadDefaultImage(PostArticleActivity.this, mPicPath, articleLogo);
                delImg.setVisibility(View.VISIBLE);
            }
        });
    }

    //获得拍照时保存的原图片绝对路径
    private Uri getSomeUri() {
        // The photo file is named by the current time in milliseconds inside a Photo_LJ folder of
        // the app's external files directory; mkdirs creates the folder if needed.
        File dir = new File(getExternalFilesDir(null), "/Photo_LJ/");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        File parent = file.getParentFile();
        parent.mkdirs();
        Uri uri;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below Android 7 a plain file URI is used; from 7 on a FileProvider content URI is needed
        // to share the file with the camera app.
        if (sdkVersion < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(AppContext.getContext(), "com.zongdashangcheng.app.fileprovider", file);
        }
        return uri;
    }

    private void editData(String title) {
        // Edit sends the article id together with cover, title and body.
        Map<String, Object> params = new TreeMap<>();
        params.put("id", articleId);
        params.put("cover", mPicPath);
        params.put("title", title);
        params.put("content", desc);
        mApi.editArticle(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity result) {
                        if (result.getStatus() == 1) {
                            ToastUtils.showResId(R.string.caozuo_success);
                            // Success returns RESULT_OK to the caller and closes; a failure shows
                            // the server message and re-enables submit.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showMessage(result.getInfo());
                            canpush = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network or parse errors also re-enable submit after the base handling.
                        canpush = true;
                    }
                });
    }

    /**
     * Add sends no id; the server creates a new article.
     */
    private void pushData(String title) {
        Map<String, Object> params = new TreeMap<>();
        params.put("cover", mPicPath);
        params.put("title", title);
        params.put("content", desc);
        mApi.addArticle(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity result) {
                        if (result.getStatus() == 1) {
                            ToastUtils.showResId(R.string.caozuo_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showMessage(result.getInfo());
                            canpush = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canpush = true;
                    }
                });
    }

    /**
     * Group edit adds group_id to the fields sent by editData.
     */
    private void editGroupData(String title) {
        Map<String, Object> params = new TreeMap<>();
        params.put("id", articleId);
        params.put("cover", mPicPath);
        params.put("title", title);
        params.put("content", desc);
        params.put("group_id", groupId);
        mApi.editGroupArticle(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity result) {
                        if (result.getStatus() == 1) {
                            ToastUtils.showResId(R.string.caozuo_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showMessage(result.getInfo());
                            canpush = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canpush = true;
                    }
                });
    }

    /**
     * Group add adds group_id to the fields sent by pushData.
     */
    private void pushGroupData(String title) {
        Map<String, Object> params = new TreeMap<>();
        params.put("cover", mPicPath);
        params.put("title", title);
        params.put("content", desc);
        params.put("group_id", groupId);
        mApi.addGroupArticle(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity result) {
                        if (result.getStatus() == 1) {
                            ToastUtils.showResId(R.string.caozuo_success);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showMessage(result.getInfo());
                            canpush = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        canpush = true;
                    }
                });
    }

    //调用选择图片dialog
    private void showPicDialog() {
        // A new picker dialog is built on each tap of the cover.
        photo = new PhotoPickDialog(this, getWindow());
        photo.show(new PhotoPickDialog.PicSelectCallback() {
            @Override
            public void onCamera() { //拍照回调
                // The camera path needs camera and storage permissions; once granted it creates
                // the target URI, passes it as EXTRA_OUTPUT with a read grant, and waits for
                // CODE_CAMERA.
                requestRuntimePermisssions(
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                takePicUri = getSomeUri();
                                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, takePicUri);
                                startActivityForResult(intentFromCapture, CODE_CAMERA);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils.showResId(R.string.permission_deny);
                            }
                        });
            }

            @Override
            public void onAlbum() {//相册回调
                // The album path asks only for write storage, then opens the image picker and
                // waits for CODE_FROM_LOCAL.
                requestRuntimePermisssions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, CODE_FROM_LOCAL);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils.showResId(R.string.permission_deny);
                            }
                        });
            }
        });
    }
}
