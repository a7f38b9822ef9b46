package app.common.core.shop.ui.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File reading helpers.
 */
public class FileByteUtils {

    /** The file's bytes, or null when it cannot be read. */
    public static byte[] readFileBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
