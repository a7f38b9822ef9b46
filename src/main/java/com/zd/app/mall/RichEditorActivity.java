/*
 * Hosts a rich-text editor that runs as a local HTML page in a WebView. The activity drives the
 * page through RichEditorAction and receives its HTML back through the EditorJsBridge callback.
 * When the page finishes loading, it is seeded with the intent's "desc" HTML. Confirm and preview
 * both ask the page for its HTML. Local image sources in that HTML are then compressed, uploaded
 * and swapped for server URLs before selectIntent either returns the HTML or opens a preview
 * screen. pdIntent, diarysText and imgSrcList are the state shared across these asynchronous
 * steps. A keyboard height listener sizes the action panel so it can take the keyboard's place.
 */
package com.zd.app.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.even.mricheditor.ActionType;
import com.even.mricheditor.ui.ActionImageView;
import com.google.gson.Gson;
import com.zd.app.ActivityRouter;
import com.zd.app.common.R;
import com.zd.app.mall.bean.ImgSrc;
import com.zd.app.mall.richtext.fragment.EditHyperlinkFragment;
import com.zd.app.mall.richtext.fragment.EditTableFragment;
import com.zd.app.ui.view.TitleBarView;
import com.zxy.tiny.Tiny;

import app.net.core.ApiUrls;
import app.net.core.JsonHttpClient;
import app.net.core.MessageListener;
import app.mvp.base.PermissionListener;
import app.common.core.shop.ui.keyboard.KeyboardHeightListener;
import app.common.core.shop.ui.keyboard.KeyboardHeightProvider;
import app.common.core.shop.ui.keyboard.KeyboardUtils;
import app.common.core.shop.ui.util.FileByteUtils;
import app.util.FileUtils;
import app.util.Logger;
import lib.core.app.util.callback.UploadCallback;
import com.even.mricheditor.RichEditorAction;
import com.even.mricheditor.RichEditorCallback;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.core.BatchFileCompressEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.even.mricheditor.ActionType.*;

/**
 * @describe :富文本编辑页
 */
@SuppressLint("SetJavaScriptEnabled") public class RichEditorActivity extends BaseActivity implements KeyboardHeightListener, MessageListener, View.OnClickListener {


    /**
     * Editor page host; every formatting command reaches it through mRichEditorAction, created
     * around this view in initView.
     */
    public WebView mWebView;
    /**
     * Panel that swaps with the soft keyboard; its height is copied from the last non-zero
     * keyboard height.
     */
    public FrameLayout flAction;
    public TitleBarView titleBarView;
    public RichEditorCallback mRichEditorCallback;
    public RichEditorAction mRichEditorAction;
    public LinearLayout llActionBarContainer;
    public KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Read from the "type" intent extra; only the value 2 changes the title, and the default is 0.
     */
    public int type;
    /**
     * Updated on every keyboard height callback and read by onClick to hide the keyboard before
     * the panel is shown.
     */
    public boolean isKeyboardShowing;
    /**
     * true means confirm, which returns the HTML as the result; false means preview, which opens
     * the preview screen. It must be set before refreshHtml because selectIntent reads it only
     * after the asynchronous upload.
     */
    public boolean pdIntent;//自动转跳
    /**
     * Paired by index with mActionTypeIconList (25 entries each); initData reads both lists with
     * the same index, so both must keep the same length and order.
     */
    public List<ActionType> mActionTypeList = Arrays.asList(
            BOLD,
            ITALIC,
            UNDERLINE,
            STRIKETHROUGH,
            SUBSCRIPT,
            SUPERSCRIPT,
            NORMAL,
            H1,
            H2,
            H3,
            H4,
            H5,
            H6,
            INDENT,
            OUTDENT,
            JUSTIFY_LEFT,
            JUSTIFY_CENTER,
            JUSTIFY_RIGHT,
            JUSTIFY_FULL,
            ORDERED,
            UNORDERED,
            LINE,
            BLOCK_CODE,
            BLOCK_QUOTE,
            CODE_VIEW
    );
    /**
     * Drawables for the toolbar buttons; entry i is drawn on the button for mActionTypeList entry
     * i.
     */
    public List<Integer> mActionTypeIconList = Arrays.asList(
            R.drawable.ic_format_bold,
            R.drawable.ic_format_italic,
            R.drawable.ic_format_underlined,
            R.drawable.ic_format_strikethrough,
            R.drawable.ic_format_subscript,
            R.drawable.ic_format_superscript,
            R.drawable.ic_format_para,
            R.drawable.ic_format_h1,
            R.drawable.ic_format_h2,
            R.drawable.ic_format_h3,
            R.drawable.ic_format_h4,
            R.drawable.ic_format_h5,
            R.drawable.ic_format_h6,
            R.drawable.ic_format_indent_decrease,
            R.drawable.ic_format_indent_increase,
            R.drawable.ic_format_align_left,
            R.drawable.ic_format_align_center,
            R.drawable.ic_format_align_right,
            R.drawable.ic_format_align_justify,
            R.drawable.ic_format_list_numbered,
            R.drawable.ic_format_list_bulleted,
            R.drawable.ic_line,
            R.drawable.ic_code_block,
            R.drawable.ic_format_quote,
            R.drawable.ic_code_review);
    public JsonHttpClient httpclient;
    public Intent intent;
    /**
     * Filled from the returned HTML; doUpload then writes uploaded URLs into it by position.
     */
    public List<ImgSrc> imgSrcList;//提取出图片的序列
    /**
     * Latest HTML from the page; rewritten with uploaded image URLs and handed on by selectIntent.
     */
    public String diarysText;
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    public final int REQUEST_CODE_CHOOSE = 0;
    //读取磁盘权限
    public String VIDEO_PERMISSION[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_richeditor);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The provider is created in initView, so this relies on initView having run.
        keyboardHeightProvider.release();
    }


    /**
     * Example: height 800 makes the panel INVISIBLE but 800 px tall, reserving the keyboard's
     * space. Height 0 marks the keyboard as hidden.
     */
    @Override public void onKeyboardHeightChanged(int height, int orientation) {
        isKeyboardShowing = (height > 0);
        if (height != 0) {
            flAction.setVisibility(View.INVISIBLE);
            // keyboard probably just became visible
            ViewGroup.LayoutParams layoutParams = flAction.getLayoutParams();
            layoutParams.height = height;
            flAction.setLayoutParams(layoutParams);
        } else {
            // A panel the user opened (VISIBLE) stays; a placeholder panel collapses when the
            // keyboard closes.
            if (flAction.getVisibility() != View.VISIBLE) {
                flAction.setVisibility(View.GONE);
            }
        }
    }

    @Override public void OnMessageResponse(int when, String result) {


    }


    @Override public void onPause() {
        super.onPause();
        // Detached while paused so height callbacks stop touching the views; onResume reattaches
        // it.
        keyboardHeightProvider.setListener(null);
        // An INVISIBLE panel is only a keyboard placeholder, so it is collapsed when leaving the
        // screen.
        if (flAction.getVisibility() == View.INVISIBLE) {
            flAction.setVisibility(View.GONE);
        }
    }

    @Override public void onResume() {
        super.onResume();
        keyboardHeightProvider.setListener(this);
    }

    @Override public void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.wv_container);
        flAction = (FrameLayout) findViewById(R.id.fl_action);
        llActionBarContainer = (LinearLayout) findViewById(R.id.ll_action_bar_container);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

        // All seven buttons share the id-based dispatch in onClick.
        findViewById(R.id.iv_action).setOnClickListener(this);
        findViewById(R.id.iv_action_txt_color).setOnClickListener(this);
        findViewById(R.id.iv_action_txt_bg_color).setOnClickListener(this);
        findViewById(R.id.iv_action_line_height).setOnClickListener(this);
        findViewById(R.id.iv_action_insert_image).setOnClickListener(this);
        findViewById(R.id.iv_action_insert_link).setOnClickListener(this);
        findViewById(R.id.iv_action_table).setOnClickListener(this);

        //判断异业编辑文章主体
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            titleBarView.setText(getString(R.string.edit_article_body));
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            // Every URL is loaded inside this WebView instead of an external browser; returning
            // true marks the load as handled here.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页内跳转 否则打开外部浏览器
                view.loadUrl(url);
                return true;
            }


        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override public void onProgressChanged(WebView view, int newProgress) {
                // Seeding waits for full progress so the editor page's script exists before
                // insertHtml runs.
                if (100 == newProgress) {
                    intent = getIntent();
                    //默认显示内容
                    intent = getIntent();
                    String desc = intent.getStringExtra("desc");
                    if (!TextUtils.isEmpty(desc)) {
                        // Short content is discarded, e.g. "<p>hi</p>" (9 chars) is replaced by
                        // the empty-paragraph placeholder.
                        if (desc.length() < 28) {
                            desc = "<p><br><p></p></p>";
                        }
                        mRichEditorAction.insertHtml(desc);
                    } else {
                        mRichEditorAction.insertHtml("<p><br><p></p></p>");
                    }
                }
            }
        });
        // JavaScript is required both for the bridge and for the commands RichEditorAction sends.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mRichEditorCallback = new EditorJsBridge();
        // The page calls back into EditorJsBridge under the name "MRichEditor". Such calls arrive
        // on a WebView background thread, not the main thread.
        mWebView.addJavascriptInterface(mRichEditorCallback, "MRichEditor");
        mWebView.loadUrl("file:///android_asset/richEditor.html");
        // Created after loadUrl; page callbacks arrive on the main thread after initView returns,
        // so this is set by the time onProgressChanged uses it.
        mRichEditorAction = new RichEditorAction(mWebView);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        // Posted so the provider starts only after the view hierarchy is attached and laid out.
        findViewById(R.id.fl_container).post(new Runnable() {
            @Override public void run() {
                keyboardHeightProvider.start();
            }
        });
    }


    @Override public void initData() {
        super.initData();


        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override public void onConfirm() {
                // The HTML comes back later through EditorJsBridge.returnHtml, which starts the
                // upload chain ending in selectIntent.
                pdIntent = true;
                mRichEditorAction.refreshHtml(mRichEditorCallback);
            }

            @Override public void onBack() {
                finish();
            }
        });


        // 9 dp and 40 dp in pixels; at density 3.0 that is 27 px padding and 120 px squares.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                getResources().getDisplayMetrics());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        for (int i = 0, z = mActionTypeList.size(); i < z; i++) {
            final ActionImageView actionView = new ActionImageView(this);

            actionView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            actionView.setPadding(padding, padding, padding, padding);
            actionView.setActionType(mActionTypeList.get(i));
            // The tag lets notifyFontStyleChange find this button with findViewWithTag.
            actionView.setTag(mActionTypeList.get(i));

            actionView.setActivatedColor(R.color.colorAccent);
            actionView.setDeactivatedColor(R.color.tintColor);
            actionView.setRichEditorAction(mRichEditorAction);

            actionView.setBackgroundResource(R.drawable.btn_colored_material);
            actionView.setImageResource(mActionTypeIconList.get(i));

            actionView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The button sends its own ActionType to the page through the RichEditorAction
                    // given above.
                    actionView.command();
                }
            });
            llActionBarContainer.addView(actionView);
        }

        findViewById(R.id.iv_action_yulan).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Same refresh as confirm, but with pdIntent false so selectIntent opens the
                // preview instead of finishing.
                pdIntent = false;
                mRichEditorAction.refreshHtml(mRichEditorCallback);
            }
        });


        httpclient = new JsonHttpClient(this);
        httpclient.addListener(this);
    }


    /**
     * Receives callbacks from the editor page: the full HTML on refresh, and style-state changes
     * at the cursor.
     */
    public class EditorJsBridge extends RichEditorCallback {
        @Override public void returnHtml(String content) {
            diarysText = content;
            // addImage parses the same text again, so its list lines up by position with this
            // stored one, which doUpload updates.
            imgSrcList = getImgsFormHtml(diarysText);
            // Moved to the main thread because addImage shows a dialog and the chain can start
            // activities.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    addImage(getImgsFormHtml(diarysText));

                }
            });

        }

        @Override public void notifyFontStyleChange(ActionType type, String value) {
            // Types with no toolbar button, such as colors, return null here and are ignored.
            ActionImageView actionView = (ActionImageView) llActionBarContainer.findViewWithTag(type);
            if (actionView != null) {
                actionView.notifyFontStyleChange(type, value);
            }
        }
    }

    @Override public void onClick(View v) {
        int i = v.getId();
        // Toggles the panel; when opening it, the keyboard is hidden first so the panel takes its
        // place.
        if (i == R.id.iv_action) {
            if (flAction.getVisibility() == View.VISIBLE) {
                flAction.setVisibility(View.GONE);
            } else {
                if (isKeyboardShowing) {
                    KeyboardUtils.hideKeyboard(this);
                }
                flAction.setVisibility(View.VISIBLE);
            }
        } else if (i == R.id.iv_action_txt_color) {
            // Fixed values: blue text, red background and line height 20 are sent without any user
            // choice.
            mRichEditorAction.foreColor("blue");

        } else if (i == R.id.iv_action_txt_bg_color) {
            mRichEditorAction.backColor("red");

        } else if (i == R.id.iv_action_line_height) {
            mRichEditorAction.lineHeight(20d);

        } else if (i == R.id.iv_action_insert_image) {
            onClickInsertImage();

        } else if (i == R.id.iv_action_insert_link) {
            onClickInsertLink();

        } else if (i == R.id.iv_action_table) {
            onClickInsertTable();

        } else if (i == R.id.iv_action) {

        } else {
        }
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // On Android Q and later, the full content URI string is inserted instead of its
                // path. addImage later resolves that string back through FileUtils.getRealUri.
                Uri uri = data.getData();
                String path = uri.getPath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = uri.toString();
                }
                Logger.log("zzz", "选中的图片路径" + uri.toString() + "   " + uri.getPath());
                mRichEditorAction.insertImageUrl(path);
            }

        }
    }

    /**
     * 跳转获取相册
     */

    private void onClickInsertImage() {
        // The picker opens only after both permissions are granted; denial does nothing.
        requestRuntimePermisssions(VIDEO_PERMISSION, new PermissionListener() {
            @Override public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_CHOOSE);
            }

            @Override public void onDenied(List<String> deniedPermissions) {

            }
        });

    }

    private void onClickInsertLink() {
        // The keyboard is hidden before the fragment is overlaid on fl_container.
        KeyboardUtils.hideKeyboard(this);

        EditHyperlinkFragment fragment = new EditHyperlinkFragment();
        fragment.setOnHyperlinkListener(new EditHyperlinkFragment.OnHyperlinkListener() {
            @Override public void onHyperlink(String text, String url) {
                // The listener gives (text, url) but insertLink takes (url, text), so the
                // arguments are swapped on purpose.
                mRichEditorAction.insertLink(url, text);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment, EditHyperlinkFragment.class.getName())
                .commit();
    }

    private void onClickInsertTable() {
        KeyboardUtils.hideKeyboard(this);

        EditTableFragment fragment = new EditTableFragment();
        fragment.setOnTableListener(new EditTableFragment.OnTableListener() {
            @Override public void onTableSelected(int rows, int columns) {
                // The chosen rows and columns go straight to the page as a new table at the
                // cursor.
                mRichEditorAction.insertTable(rows, columns);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, fragment, EditHyperlinkFragment.class.getName())
                .commit();
    }


    /**
     * 从html字符串中获取图片的地址例如 <img src="file:///android_asset/demo.pnh/>
     *
     * @param htmlStr html字符串
     * @return 获取图片地址
     */
    @SuppressWarnings("unchecked") private List<ImgSrc> getImgsFormHtml(String htmlStr) {
        String regex;
        //   包含网络或者本地图片  如<img src="content://media/external/images/media/1480_1.jpg"/>
        regex = "<(img|IMG)(.*?)(src|SRC)=(\\\"|\\\')(.*?)(\\\"|\\\')(.*?)(/>|></img>|>)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(htmlStr);
        List<ImgSrc> imgList = new ArrayList();
        while (matcher.find()) {
            String img = matcher.group();
            String imgUrl = matcher.group(5);
            // Sources starting with "http" are left out as already remote, so only local images
            // are uploaded; an empty src is skipped too.
            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
                ImgSrc imgSrc = new ImgSrc(img, imgUrl);
                imgList.add(imgSrc);
            }
        }

        return imgList;
    }

    /**
     * Compresses and uploads the local images, then passes the resulting paths to doUpload.
     */
    private void addImage(List<ImgSrc> imgSrcList) {
        if (imgSrcList == null) {
            return;
        }

        Logger.log("zzz", new Gson().toJson(imgSrcList));
        // Dismissed only in selectIntent, at the end of the compress and upload chain.
        myProgressDialog.show();
        List<String> pathLst = new ArrayList<>();
        for (int i = 0, m = imgSrcList.size(); i < m; i++) {
            // On Q and later, localSrc holds a content URI string, which is resolved to a real URI
            // before compression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = Uri.parse(imgSrcList.get(i).localSrc);
                String path = FileUtils.getRealUri(this, uri).toString();
                pathLst.add(path);
                Logger.log("zzz", uri.toString() + "      " + uri.getPath() + "    " + path);
            } else {
                pathLst.add(imgSrcList.get(i).localSrc);
            }
        }
        /**
         * 执行图片压缩
         * */
        try {
            Logger.log("logN", "执行压缩");
            String[] paths = pathLst.toArray(new String[pathLst.size()]);
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            BatchFileCompressEngine compressor = Tiny.getInstance().
                    source(paths).
                    batchAsFile();
            compressor.withOptions(options);
            // Compressed paths are uploaded if any come back; otherwise the original paths are
            // used. doUpload maps the uploads to images by position, so order matters.
            compressor.batchCompress(new FileBatchCallback() {
                        @Override public void callback(
                                boolean isSuccess,
                                String[] flist,
                                Throwable t
                        ) {
                            if (flist != null) {
                                List<String> flistS = Arrays.asList(flist);
                                doUpload(flistS);

                            } else {
                                Logger.log("logN", "压缩失败了");
                                doUpload(pathLst);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("logN", "压缩失败了");
            doUpload(pathLst);

        }
    }

    /**
     * If the list reaching here is empty, the upload is skipped and selectIntent runs at once.
     */
    private void doUpload(List<String> list) {
        if (list.size() > 0) {

            FileUtils.uploadFiles(this, "product", list, new UploadCallback() {
                @Override public void onUploaded(List<String> list) {
                    for (int i = 0, m = list.size(); i < m; i++) {
                        String url = list.get(i);
                        // Relative results are prefixed, e.g. "a/b.jpg" becomes
                        // ApiUrls.fileBaseUrl + "a/b.jpg".
                        if (!url.startsWith("http")) {
                            url = ApiUrls.fileBaseUrl + url;
                        }
                        // The i-th uploaded URL belongs to the i-th extracted image. Extra URLs
                        // beyond the list are appended as new entries using the URL for both
                        // fields.
                        if (imgSrcList.size() > i) {
                            imgSrcList.get(i).setUrlSrc(url);
                        } else {
                            imgSrcList.add(new ImgSrc(url, url));
                        }
                    }
                    //把本地路径替换
                    diarysText = replaceHtmlImg(diarysText, imgSrcList);
                    selectIntent();
                }
            });
        } else {
            selectIntent();
        }
    }

    /**
     * Ends the chain: dismisses the progress dialog and then acts on pdIntent. Confirm returns
     * RESULT_OK with the HTML under "html" and finishes; preview opens the preview screen with the
     * HTML under "diary" and keeps the editor open.
     */
    private void selectIntent() {
        myProgressDialog.dismiss();
        if (pdIntent) {
            this.intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("html", diarysText);
            this.intent.putExtras(bundle);
            setResult(RESULT_OK, this.intent);
            finish();
        } else {
            this.intent = ActivityRouter.getIntent(this, "com.zd.app.merchants.ui.ProductWeb");
            Bundle bundle = new Bundle();
            bundle.putString("diary", diarysText);
            this.intent.putExtras(bundle);
            startActivity(this.intent);
        }
    }


    /**
     * Uses plain String.replace on each whole tag, so every identical copy of a tag is replaced. A
     * null or empty list returns the text unchanged.
     */
    private String replaceHtmlImg(String htmlText, List<ImgSrc> hmgSrcList) {
        if (hmgSrcList != null && hmgSrcList.size() > 0) {
            for (ImgSrc src : hmgSrcList) {
                htmlText = htmlText.replace(src.img, src.newImg);
            }
        }
        return htmlText;
    }

    /**
     * 功能：Base64位编码
     */
    public static String encodeFileToBase64Binary(String filePath) {
        byte[] result;
        // 读取图片字节数组
        byte[] bytesArr = FileByteUtils.readFileBytes(filePath);
        // NO_WRAP gives one Base64 line with no line breaks. The output is ASCII, so building the
        // String with the default charset keeps it intact.
        result = Base64.encode(bytesArr, Base64.NO_WRAP);
        // 最后将字节数组数据转化为String字符类型返回
        return new String(result);

    }

}
