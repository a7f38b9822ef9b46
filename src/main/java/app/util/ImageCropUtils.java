package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the system crop screen on an image; the result (requestCode) comes back to the
 * activity and the cropped picture is in the returned file Uri.
 */
public class ImageCropUtils {

    /**
     * Crops uri to outputX x outputY (that aspect). fromCamera: the image is a file this app wrote
     * (a camera shot), which the crop screen is allowed to read. Returns where the crop goes.
     */
    public static Uri cropImage(Activity activity, Uri uri, int outputX, int outputY, int requestCode, boolean fromCamera) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir.mkdirs();
        Uri output = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (fromCamera) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
        return output;
    }

    public static Uri crop(Activity activity, Uri uri, int outputX, int outputY, int requestCode, boolean fromCamera) {
        return cropImage(activity, uri, outputX, outputY, requestCode, fromCamera);
    }
}
