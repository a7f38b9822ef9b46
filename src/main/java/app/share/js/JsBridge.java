/*
 * Exposes native actions to script running in a web page. Each @JavascriptInterface method takes
 * strings from the page, often a JSON share payload read by parseShareData, and turns them into
 * Android intents, downloads or screen routes. The shared state is the host context and fromPage.
 * The context is used to start activities and is sometimes finished as an Activity, while fromPage
 * is forwarded to the payment route. Share methods return silently when the payload does not
 * parse. Image shares fetch the logo, store it locally, map the file to a MediaStore content URI
 * through getImageContentUri, and send it with ACTION_SEND.
 */
package app.share.js;

import com.zd.app.common.R;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zd.app.ActivityRouter;
import com.zd.app.base.share.bean.ShareData;
import com.zd.app.im.event.Chat;
import com.zd.app.im.pojo.GoodsSend;
import com.zd.app.mall.PaymentOptions;
import com.zd.app.my.Web;

import app.util.FileUtils;
import app.util.ImageLoader;
import app.shop.ui.ToastUtils;
import app.core.main.share.dispatch.ShareDispatcher;
import lib.core.app.AccountManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.Map;

public class JsBridge {

    public static final String METHOD_NAME = "androidapp";
    public Bitmap cachedBitmap = null;
    /**
     * Only fromJson is called in this class, so the disabled HTML escaping has no effect on
     * parsing here.
     */
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * This is the host of the bridge; both toApp methods and toPay finish it as an Activity, so it
     * is expected to be one.
     */
    public Context context;
    /**
     * This is forwarded to the payment screen as the fromPage extra, and toPay checks it to decide
     * whether the web host closes first.
     */
    public String fromPage;

    public JsBridge(Context context, String fromPage) {
        this.context = context;
        this.fromPage = fromPage;
    }

    public static Uri getImageContentUri(Context context, String path) {
        Uri uri = null;

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            cursor.close();
        }

        // Either no row matched or the query gave no cursor, so the path is registered as a new
        // image entry.
        if (uri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    /**
     * Returns null when parsing throws, and every share method treats null as a reason to do
     * nothing.
     */
    public final ShareData parseShareData(String shareDataJson) {
        Log.d("log", "shareDataJson=" + shareDataJson);
        ShareData shareData = null;
        try {
            shareData = gson.fromJson(shareDataJson, ShareData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareData;
    }

    /**
     * 保存图片
     *
     * @param imgUrl
     */
    @JavascriptInterface
    public void saveImage(String imgUrl) {

        // The callback makes the file visible to the gallery, by a media scan broadcast on API 25
        // and up or by a MediaStore insert below that. The success toast depends only on the
        // download flag.
        FileUtils.download(context, imgUrl, new FileUtils.DownloadCallback() {
            @Override
            public void onDownloaded(boolean success, String path, String name) {
                if (Build.VERSION.SDK_INT >= 25) {
                    AccountManager.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + path)));
                } else {
                    try {
                        MediaStore.Images.Media.insertImage(AccountManager.getContext().getContentResolver(), path, name, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (success) {
                    ToastUtils.showToast(AccountManager.getContext().getString(R.string.person_qr_save_success));
                }
            }
        });
    }

    /**
     * 分享到手机QQ
     *
     * @param shareDataJson
     */
    @JavascriptInterface
    public void shareToQQ(String shareDataJson) {
        ShareData shareData = this.parseShareData(shareDataJson);
        if (shareData == null) return;
        ShareDispatcher dispatcher = new ShareDispatcher(context, shareData);
        // The value 1 selects the target inside ShareDispatcher.shareQq; shareToQZONE passes 2 to
        // the same method.
        dispatcher.shareQq(1);
    }

    /**
     * 分享到qq空间
     *
     * @param shareDataJson
     */
    @JavascriptInterface
    public void shareToQZONE(String shareDataJson) {

        ShareData shareData = this.parseShareData(shareDataJson);
        if (shareData == null) return;
        ShareDispatcher dispatcher = new ShareDispatcher(context, shareData);
        dispatcher.shareQq(2);
    }

    /**
     * 系统分享
     *
     * @param shareDataJson
     */
    @JavascriptInterface
    public void shareToSystem(String shareDataJson) {
        Log.d("share", "shareToSystem: " + shareDataJson);
        ShareData shareData = this.parseShareData(shareDataJson);
        if (shareData == null) return;
        final String title = shareData.title;
        final String content = shareData.content;
        final String url = shareData.getLink();
        final String burst = shareData.logo;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The image route needs both a link and a logo; if either is empty, a plain text share is
        // sent instead.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(burst)) {
            // The observable only runs the bitmap load on the main thread. The chooser opens
            // inside the bitmap callback, so when the bitmap is null nothing is shared at all.
            Observable.just(Boolean.TRUE).doOnNext(aBoolean -> ImageLoader.loadBitmapFullUrl(context, burst, null,
                    (bitmap -> {
                        if (bitmap != null) {
                            String path = FileUtils.saveBitmap(bitmap);
                            Uri uri = getImageContentUri(context, path);
                            // Only the image is attached on this route; content and link are not
                            // put into the intent.
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("image/*");
                            context.startActivity(Intent.createChooser(intent, title));
                        }
                    }))).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            intent.setType("text/plain");
            // Content and link are joined with no separator, so content "Sale " and link "a/b"
            // give "Sale a/b".
            intent.putExtra(Intent.EXTRA_TEXT, content + url);
            context.startActivity(Intent.createChooser(intent, title));
        }
    }

    /**
     * 分享到微信
     *
     * @param shareDataJson
     */
    @JavascriptInterface
    public void shareToWx(String shareDataJson) {

        ShareData shareData = this.parseShareData(shareDataJson);
        if (shareData == null) return;
        ShareDispatcher dispatcher = new ShareDispatcher(context, shareData);
        // shareToWxCircle calls the same method with 4.
        dispatcher.shareWx(3);
    }

    /**
     * 分享到朋友圈
     *
     * @param shareDataJson
     */
    @JavascriptInterface
    public void shareToWxCircle(String shareDataJson) {
        ShareData shareData = this.parseShareData(shareDataJson);
        if (shareData == null) return;
        ShareDispatcher dispatcher = new ShareDispatcher(context, shareData);
        dispatcher.shareWx(4);
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void toApp(String currentPage) {
        // Only the page name Index opens the main screen first; the host is finished in every
        // case.
        if ("Index".equals(currentPage)) {
            context.startActivity(ActivityRouter.getMainActivityIntent(context));
        }
        ((Activity) context).finish();
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    @JavascriptInterface
    public void toCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intent);
    }

    /**
     * 跳转到聊天
     *
     * @param account
     * @param nickName
     */
    @JavascriptInterface
    public void toChat(String account, String nickName) {
        //聊天
        ActivityRouter.startPContentActivity(context, "com.zd.app.im.ui.fragment.conversion.ConversionFragment",
                new Chat(Chat.CHATTYPE_SINGLE, account, nickName, true));
    }

    /**
     * 去支付
     *
     * @param id
     * @param orderType
     */
    @JavascriptInterface
    public void toPay(String id, String orderType) {
        Intent intent = new Intent(context, PaymentOptions.class);
        intent.putExtra("id", id);
        intent.putExtra("orderType", orderType);
        intent.putExtra("money", "");
        intent.putExtra("fromPage", fromPage);
        // For these two source pages the web host is finished before the payment screen starts, so
        // that page does not stay underneath it.
        if (context instanceof Web && ("zhongchouPage".equals(fromPage) || "quickPage".equals(fromPage))) {
            ((Web) context).finish();
        }
        context.startActivity(intent);
    }

    /**
     * 系统分享
     *
     * @param shareDataJson
     */
    @JavascriptInterface
    public void toShare(String shareDataJson) {

        Log.v("fsefsfsfs", shareDataJson + "------------toShare");

        ShareData shareData = this.parseShareData(shareDataJson);
        if (shareData == null) return;
        final String title = shareData.title;
        final String content = shareData.content;
        final String url = shareData.getLink();
        final String burst = shareData.logo;
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // Unlike shareToSystem, this image route needs only a logo; the link is not checked.
        if (!TextUtils.isEmpty(burst)) {
            // ShareImageListener builds the image intent and starts the chooser once the download
            // reports success.
            Observable.just(Boolean.TRUE).doOnNext(aBoolean -> FileUtils.download(context, burst,
                    new ShareImageListener(this, intent, title))
            ).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content + url);
            context.startActivity(Intent.createChooser(intent, title));
        }
    }

    /**
     * 跳转到聊天
     *
     * @param account
     * @param nickName
     */
    @JavascriptInterface
    public void toChat(String account, String nickName, String json) {
        GoodsSend goodsSend = null;
        try {
            // If Gson returns null, the field assignment throws, the exception is swallowed and
            // goodsSend stays null, so the plain two-argument chat route is used.
            goodsSend = gson.fromJson(json, GoodsSend.class);
            goodsSend.nickName = nickName;
            goodsSend.account = account;
        } catch (Exception e) {
        }
        if (goodsSend == null) {
            toChat(account, nickName);
        } else {
            ActivityRouter.startPContentActivity(context, "com.zd.app.im.ui.fragment.conversion.ConversionFragment", goodsSend);
        }
    }

    /**
     * 跳转到app 其他页面
     *
     * @param currentPage
     * @param jsonParams
     */
    @JavascriptInterface
    public void toApp(String currentPage, String jsonParams) {
        // An empty page name returns without closing the host, unlike the other branches that
        // complete.
        if (TextUtils.isEmpty(currentPage)) {
            return;
        } else if ("Index".equals(currentPage)) {
            context.startActivity(ActivityRouter.getMainActivityIntent(context));
        } else if ("ProductDetail".equals(currentPage)) {
            // 参数中的 id 作为 productId 传给商品详情页
            try {
                Type stringStringMap = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> params = gson.fromJson(jsonParams,
                        stringStringMap);
                // A map without id starts nothing but still closes the host. For {"id":"88"}, the
                // detail screen gets productId "88".
                if (params != null && params.containsKey("id")) {
                    String distributionId = params.get("id");
                    Intent intent = ActivityRouter.getIntent(context, "com.zd.app.mall.CommodityDetails");
                    intent.putExtra("productId", distributionId);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure returns early, so the host stays open.
                return;
            }
        }
        // Unknown page names fall through to here and only close the host.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
