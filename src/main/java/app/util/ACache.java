/*
 * Keeps strings on disk in an ACache subfolder of the app cache folder, one file per key, and get
 * hands out one shared instance per folder path. put writes a value at once, and a null value
 * deletes the key instead. getAsString reads the whole file back as UTF-8, and the JSON array
 * methods are built on these two. Every method that reads or changes files is synchronized on the
 * instance.
 */
package app.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small disk cache of strings, one file per key in the app's cache folder. Screens keep their
 * last loaded lists here to show them before the network answers.
 */
public class ACache {
    /**
     * Keyed by absolute folder path; only get adds to it, and it does so under the class lock.
     */
    public static final Map<String, ACache> INSTANCES = new HashMap<>();

    public final File dir;

    public ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /**
     * Uses the application's cache folder, so every screen that asks gets the same instance.
     */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public File file(String key) {
        // The file name is the key's hashCode in decimal: key "a" has hashCode 97 and is stored in
        // file "97".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Recreates the folder in case it was deleted after the constructor ran.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.e("ACache", String.valueOf(e));
        }
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        // Sized to the file's current length; the loop below reads again after short reads, stops
        // early at end of stream, and only the bytes actually read are decoded.
        byte[] buf = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(buf, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putJSONArray(String key, JSONArray value) {
        put(key, value == null ? null : value.toString());
    }

    /** The stored array, or null when there is none or it is no JSON array. */
    public JSONArray getAsJSONArray(String key) {
        String text = getAsString(key);
        // Empty text returns null without trying to parse it.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        // listFiles gives null when the folder is missing or unreadable; only its direct entries
        // are deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** Every put is written at once, so nothing waits here. */
    public void flush() {
    }
}
