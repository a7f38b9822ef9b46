package lib.shared.app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares through the system: a text with a link (and, when given, a local image file) handed to
 * WeChat, Moments, QQ or QZone by package, or to the chooser when that app is missing.
 * share("product", id, text) shares a product's page.
 */
public class ShareHelper {

    /** No image: the share carries text only. */
    public static final String DEFAULT_IMAGE = "";
    public static final String PRODUCT_PAGE = "https://shop.example/wap/#/product/detail/";

    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    public final Context mContext;
    public String mTitle = "";
    public String mImage = DEFAULT_IMAGE;

    public ShareHelper(Context context) {
        mContext = context;
    }

    /** Title and image (a local file path or an address) of the next share(...). */
    public void setShareContent(String title, String image) {
        mTitle = title == null ? "" : title;
        mImage = image == null ? DEFAULT_IMAGE : image;
    }

    /** type "product" (or "pic") with the product id; text is added when not null. */
    public void share(String type, String id, String text) {
        String link = PRODUCT_PAGE + id;
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(mTitle)) {
            body.append(mTitle).append(' ');
        }
        if (!TextUtils.isEmpty(text)) {
            body.append(text).append(' ');
        }
        body.append(link);
        send(null, body.toString(), mImage);
    }

    public void shareToWeChat(String text, String url, String image, String title) {
        send(WECHAT, join(text, url), image);
    }

    public void shareToMoments(String text, String url, String image) {
        send(WECHAT, join(text, url), image);
    }

    public void shareToQQ(String text, String url, String image, String title) {
        send(QQ, join(text, url), image);
    }

    public void shareToQZone(String text, String url, String image, String title) {
        send(QQ, join(text, url), image);
    }

    private static String join(String text, String url) {
        return (text == null ? "" : text) + (TextUtils.isEmpty(url) ? "" : " " + url);
    }

    private void send(String packageName, String text, String image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        File file = TextUtils.isEmpty(image) ? null : new File(image);
        if (file != null && file.exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.zongdashangcheng.app.fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        if (packageName != null) {
            intent.setPackage(packageName);
            if (intent.resolveActivity(mContext.getPackageManager()) == null) {
                intent.setPackage(null);
            }
        }
        Intent chooser = intent.getPackage() != null ? intent : Intent.createChooser(intent, mTitle);
        if (!(mContext instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
