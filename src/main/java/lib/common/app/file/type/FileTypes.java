package lib.common.app.file.type;

import java.util.Locale;

/**
 * File kinds told apart by the file name's extension.
 */
public final class FileTypes {
    private FileTypes() {
    }

    /** Whether path ends in "." and one of suffixes (case ignored). */
    public static boolean contains(String path, String[] suffixes) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (ext.equals(suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
