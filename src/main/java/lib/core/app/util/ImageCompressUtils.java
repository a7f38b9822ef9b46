package lib.core.app.util;

public class ImageCompressUtils {
}
