package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    /**
     * 获取文件的 Uri
     *
     * @param context 上下文对象
     * @param file    文件对象
     * @return 文件的 Uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, "com.example.store.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
