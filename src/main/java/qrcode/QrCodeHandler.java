package qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zd.app.ActivityRouter;
import com.zd.app.im.event.Chat;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.my.Web;

import java.util.EnumMap;
import java.util.Map;

import app.im.callback.ResultCallback;
import app.im.data.DataRepository;
import app.shop.ui.ToastUtils;

/**
 * Makes and reads the app's QR codes and follows what a code or an app link holds:
 * a web address opens in Web; the app's own links (SCHEME://user/ACCOUNT for a user's code,
 * SCHEME://product/ID for a product, SCHEME://group/ID for a group's invitation, SCHEME://web?url=URL)
 * open the screen they name; any other
 * text is shown.
 */
public class QrCodeHandler {

    public static final String SCHEME = "exampleshop";
    public static final int SIZE = 600;

    private static final String USER_DETAIL = "com.zd.app.im.ui.fragment.detial.single.DetailFragment";
    private static final String PRODUCT_DETAIL = "com.zd.app.mall.CommodityDetails";
    private static final String GROUP_INVITATION = "com.zd.app.im.ui.fragment.detial.group.invitate_confirm.InvitateConfirmFragment";

    public final Context mContext;

    private QrCodeHandler(Context context) {
        mContext = context;
    }

    /** A handler that opens screens from the given context. */
    public static QrCodeHandler getInstance(Context context) {
        return new QrCodeHandler(context);
    }

    /** The QR code of text, SIZE pixels square, black on white; null for empty text. */
    public static Bitmap buildQrBitmap(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of the QR code in the image file at path; null when there is none. */
    public static String decodeQrFromFile(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** The code another user scans to open this user (by IM account). */
    public Bitmap buildUserQrBitmap(String innerAccount) {
        if (TextUtils.isEmpty(innerAccount)) {
            return null;
        }
        return buildQrBitmap(SCHEME + "://user/" + innerAccount);
    }

    public void handleScanResult(String result) {
        handleScanResultWithTitle(result, "");
    }

    /** As handleScanResult; a web page gets title. */
    public void handleScanResultWithTitle(String result, String title) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        String text = result.trim();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            start(Web.getIntentWebActivity(mContext, text, title, null));
            return;
        }
        if (text.startsWith(SCHEME)) {
            Uri uri = Uri.parse(text);
            String target = uri.getHost();
            String id = uri.getLastPathSegment();
            if ("user".equals(target) && !TextUtils.isEmpty(id)) {
                ActivityRouter.startPContentActivity(mContext, USER_DETAIL, new Chat(Chat.CHATTYPE_SINGLE, id, id));
                return;
            }
            if ("group".equals(target) && !TextUtils.isEmpty(id)) {
                // A group's invitation code (GroupQRFragment): the group is shown for the user to join.
                DataRepository.getInstance().getGroupInfo(id, new ResultCallback<ImGroup>() {
                    @Override
                    public void onSuccess(ImGroup group) {
                        ActivityRouter.startPContentActivity(mContext, GROUP_INVITATION, group);
                    }
                });
                return;
            }
            if ("product".equals(target) && !TextUtils.isEmpty(id)) {
                start(ActivityRouter.getIntent(mContext, PRODUCT_DETAIL).putExtra("productId", id));
                return;
            }
            if ("web".equals(target) && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                start(Web.getIntentWebActivity(mContext, uri.getQueryParameter("url"), title, null));
                return;
            }
        }
        ToastUtils.show(text);
    }

    private void start(Intent intent) {
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
