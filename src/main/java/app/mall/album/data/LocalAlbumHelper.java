package app.mall.album.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zd.app.App;
import com.zd.app.my.localalbum.bean.LocalFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures grouped by album folder (from the media store), and the pictures the
 * user has checked while picking.
 */
public class LocalAlbumHelper {

    public static LocalAlbumHelper instance;

    public final Map<String, List<LocalFile>> folders = new LinkedHashMap<>();
    public final List<LocalFile> checkedItems = new ArrayList<>();
    public boolean checkable = true;

    public static synchronized LocalAlbumHelper getInstance() {
        if (instance == null) instance = new LocalAlbumHelper();
        return instance;
    }

    /** Whether the media store can be read (the app has a context). */
    public boolean isAvailable() {
        return App.getInstance() != null;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    /** Reads all pictures of the media store, newest first, into their folders. */
    public synchronized void loadAlbums() {
        folders.clear();
        Context context = App.getInstance();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                LocalFile file = new LocalFile();
                file.setOriginalUri(cursor.getString(1));
                file.setThumbnailUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)).toString());
                file.setSize(String.valueOf(cursor.getLong(3)));
                String folder = cursor.getString(2) == null ? "" : cursor.getString(2);
                List<LocalFile> list = folders.get(folder);
                if (list == null) folders.put(folder, list = new ArrayList<>());
                list.add(file);
            }
        }
    }

    public synchronized List<String> getFolderNames() {
        return new ArrayList<>(folders.keySet());
    }

    public synchronized List<LocalFile> getFiles(String folder) {
        return folders.get(folder);
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /** The pictures chosen in the last pick. */
    public List<LocalFile> getSelected() {
        return checkedItems;
    }

    /** The file path of a picture given as a path or a file:// address. */
    public static String getRealPath(String path) {
        return path != null && path.startsWith("file://") ? Uri.parse(path).getPath() : path;
    }

    /** The picture given as a path or a file:// address, as a file (which must exist). */
    public static java.io.File toFile(String path) throws java.io.FileNotFoundException {
        java.io.File file = new java.io.File(getRealPath(path));
        if (!file.isFile()) {
            throw new java.io.FileNotFoundException(path);
        }
        return file;
    }
}
