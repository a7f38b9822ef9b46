package lib.compress.image.callback;

/**
 * Told whether a picture was compressed, and the compressed file's path.
 */
public interface CompressCallback {
    void onComplete(boolean success, String outfile, Throwable t);
}
