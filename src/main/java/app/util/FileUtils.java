package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zd.app.base.model.http.bean.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.net.ApiConfig;
import app.net.api.FileApi;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.core.app.AccountManager;
import lib.core.app.util.callback.UploadCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's working folder for pictures (taken, cropped, drawn or downloaded) and the uploads of
 * files to the API (file/fileUpload, part "file", the kind of file as "type"). Every name of the
 * folder below is the same folder, ending in "/": a file saved with saveBitmap(bitmap, name) is
 * found at folder + name + ".jpg". MainActivity deletes it when it closes.
 */
public class FileUtils {
    public static final String TAG = "FileUtils";

    public static String basePath;
    public static String imageDir;
    public static String IMAGE_DIR;
    public static String imagePath;
    public static String SAVE_DIR;
    public static String saveDir;
    public static String savePath;
    public static String storagePath;
    public static String cacheDir;

    static {
        init();
    }

    public interface DownloadCallback {
        void onDownloaded(boolean success, String path, String name);
    }

    /** Sets the folder names and makes the folder. */
    public static void init() {
        Context context = AccountManager.getContext();
        if (context == null) {
            return;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "xsy");
        dir.mkdirs();
        String path = dir.getAbsolutePath() + "/";
        basePath = path;
        imageDir = path;
        IMAGE_DIR = path;
        imagePath = path;
        SAVE_DIR = path;
        saveDir = path;
        savePath = path;
        storagePath = path;
        cacheDir = path;
    }

    // ---- saving ----

    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /** Writes the picture as JPEG to folder + name + ".jpg"; its path, or null. */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        init();
        File file = new File(basePath + name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, String.valueOf(e));
            return null;
        }
    }

    /** Writes JPEG bytes to folder + name + ".jpg". */
    public static String saveBitmap(byte[] jpeg, String name) {
        init();
        File file = new File(basePath + name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, String.valueOf(e));
            return null;
        }
    }

    public static String saveBitmapToFile(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    public static String saveBitmapToPath(Bitmap bitmap) {
        return saveBitmap(bitmap);
    }

    // ---- Uris of picked or cropped pictures ----

    /**
     * The picture behind a Uri as a file path (a Uri whose text is the path): a file Uri gives its
     * path, any other is copied into the folder first.
     */
    public static Uri uriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return Uri.parse(uri.getPath());
        }
        init();
        File file = new File(basePath + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // A failed copy is deleted, so the upload that follows fails rather than sending part
            // of the picture; callers read the returned path without a null check.
            Logger.e(TAG, String.valueOf(e));
            file.delete();
        }
        return Uri.parse(file.getAbsolutePath());
    }

    public static Uri getFileFromUri(Context context, Uri uri) { return uriToPath(context, uri); }
    public static Uri getFilePath(Context context, Uri uri) { return uriToPath(context, uri); }
    public static Uri getImageUri(Context context, Uri uri) { return uriToPath(context, uri); }
    public static Uri getPath(Context context, Uri uri) { return uriToPath(context, uri); }
    public static Uri getPathFromUri(Context context, Uri uri) { return uriToPath(context, uri); }
    public static Uri getRealPath(Context context, Uri uri) { return uriToPath(context, uri); }
    public static Uri getRealUri(Context context, Uri uri) { return uriToPath(context, uri); }
    public static Uri resolvePath(Context context, Uri uri) { return uriToPath(context, uri); }

    // ---- deleting ----

    /** Deletes the file behind a Uri (a temporary crop once it is uploaded). */
    public static boolean deleteFile(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return new File(uri.getPath()).delete();
            }
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            Logger.e(TAG, String.valueOf(e));
            return false;
        }
    }

    public static boolean deleteFileByUri(Context context, Uri uri) { return deleteFile(context, uri); }
    public static boolean deleteTempFile(Context context, Uri uri) { return deleteFile(context, uri); }
    public static boolean deleteUri(Context context, Uri uri) { return deleteFile(context, uri); }
    public static boolean cropUri(Context context, Uri uri) { return deleteFile(context, uri); }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        return deleteRecursive(dir);
    }

    // ---- network ----

    /** Downloads a file into the folder; the callback runs on the main thread. */
    public static void download(Context context, final String url, final DownloadCallback callback) {
        init();
        final Handler main = new Handler(Looper.getMainLooper());
        Schedulers.io().scheduleDirect(() -> {
            String name = System.currentTimeMillis() + ".jpg";
            File file = new File(basePath + name);
            boolean ok = false;
            try (Response response = ApiConfig.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(body.bytes());
                    }
                    ok = true;
                }
            } catch (Exception e) {
                Logger.e(TAG, String.valueOf(e));
            }
            final boolean success = ok;
            main.post(() -> callback.onDownloaded(success, file.getAbsolutePath(), name));
        });
    }

    public static Observable<String> uploadObservable(String type, String path) {
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), type));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return ApiConfig.getInstance().getRetrofit().create(FileApi.class).uploadFile(params, part)
                .map((Result<String> result) -> {
                    if (!result.isSuccess() || result.getData() == null) {
                        throw new IOException(result.getInfo());
                    }
                    return result.getData();
                });
    }

    /** Uploads one file; the callback gets the address the server gave it. */
    public static void uploadFile(Context context, String type, String path, final UploadCallback callback) {
        uploadObservable(type, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onUploaded, throwable -> {
                    Logger.e(TAG, String.valueOf(throwable));
                    callback.onFailure();
                });
    }

    public static void uploadImage(Context context, String type, String path, UploadCallback callback) {
        uploadFile(context, type, path, callback);
    }

    public static void upload(Context context, String type, String path, UploadCallback callback) {
        uploadFile(context, type, path, callback);
    }

    /** Uploads the files one after another; the callback gets their addresses in order. */
    public static void uploadFiles(Context context, String type, List<String> paths, final UploadCallback callback) {
        Observable.fromIterable(paths)
                .concatMap(path -> uploadObservable(type, path))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urls -> callback.onUploaded(new ArrayList<>(urls)), throwable -> {
                    Logger.e(TAG, String.valueOf(throwable));
                    callback.onFailure();
                });
    }

    public static void uploadImages(Context context, String type, List<String> paths, UploadCallback callback) {
        uploadFiles(context, type, paths, callback);
    }
}
