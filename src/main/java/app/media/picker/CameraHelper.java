/*
 * Wraps an Activity, or a Fragment together with its Activity, and launches the camera or the
 * image picker through whichever one is set, so the result reaches that component's
 * onActivityResult. The many factory and pick methods are synonyms that end in with() and
 * pickImages(). takePhoto hands back the target file at launch time, and the caller must keep it
 * because the captured image is found there. getPath and its aliases turn a returned Uri into a
 * readable file path, copying the content into the cache when no path can be found.
 */
package app.media.picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import lib.core.app.AccountManager;
import lib.picker.image.ImagePicker;

/**
 * Starts the camera or the image picker for an Activity or a Fragment (the result comes back to
 * its onActivityResult under the given request code) and turns picked Uris into file paths.
 */
public class CameraHelper {

    public final Activity mActivity;
    /**
     * When set, results go to this fragment. mActivity is still used for directories and the
     * FileProvider, so the fragment must be attached when with(Fragment) runs.
     */
    public final Fragment mFragment;

    private CameraHelper(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static CameraHelper with(Activity activity) {
        return new CameraHelper(activity, null);
    }

    public static CameraHelper with(Fragment fragment) {
        return new CameraHelper(fragment.getActivity(), fragment);
    }

    public static CameraHelper getInstance(Activity activity) {
        return with(activity);
    }

    public static CameraHelper getInstance(Fragment fragment) {
        return with(fragment);
    }

    public static CameraHelper from(Activity activity) {
        return with(activity);
    }

    public static CameraHelper from(Fragment fragment) {
        return with(fragment);
    }

    private void start(Intent intent, int requestCode) {
        if (mFragment != null) {
            // The fragment's own startActivityForResult is used so the result comes back to the
            // fragment rather than to its host activity.
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /** Opens the camera; the photo is written to the returned file. */
    public File takePhoto(int requestCode) {
        // The app-specific external pictures directory is null when external storage is
        // unavailable, so the internal files directory serves instead; mkdirs creates it on first
        // use.
        File dir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = mActivity.getFilesDir();
        }
        dir.mkdirs();
        // A millisecond timestamp keeps the names of successive shots distinct.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            // The authority must match a provider declared as "<package>.fileprovider". If it is
            // missing or the file lies outside its configured paths, getUriForFile throws and a
            // plain file Uri is used instead.
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, requestCode);
        return file;
    }

    /** Opens the image picker for up to maxCount images (ImagePicker.obtainResult reads them). */
    public void pickImages(int requestCode, int maxCount) {
        start(ImagePicker.pickIntent(maxCount), requestCode);
    }

    public void pick(int requestCode, int maxCount) {
        pickImages(requestCode, maxCount);
    }

    /** As pickImages; the picker offers images whatever mimeTypes name. */
    public void pick(int requestCode, int maxCount, Set<?> mimeTypes) {
        pickImages(requestCode, maxCount);
    }

    public void openAlbum(int requestCode, int maxCount, Set<?> mimeTypes) {
        pickImages(requestCode, maxCount);
    }

    public void selectPictures(int requestCode, int maxCount) {
        pickImages(requestCode, maxCount);
    }

    public void pickFromAlbum(int requestCode, int maxCount) {
        pickImages(requestCode, maxCount);
    }

    public void openGallery(int requestCode, int maxCount) {
        pickImages(requestCode, maxCount);
    }

    /**
     * The file path of a picked image: a file Uri's own path, the media store's path for a
     * content Uri, or else a copy of the content in the app's cache.
     */
    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated like a file Uri, as a bare path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // No application context means the content cannot be resolved, so null is returned.
        Context context = AccountManager.getContext();
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // The DATA column holds a filesystem path for media-store Uris. Providers that lack it,
        // return null for it or throw fall through to the copy below.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
            // no DATA column: copy below
        }
        // Each call writes a new pick_<millis>.jpg in the cache directory, whatever the content's
        // real type.
        File copy = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            // Any open, read or write failure yields null rather than a partial path.
            return null;
        }
    }

    public static String getFilePath(Uri uri) {
        return getPath(uri);
    }

    public static String getPathFromUri(Uri uri) {
        return getPath(uri);
    }
}
