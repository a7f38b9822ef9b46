/* Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves: the result of a batch compression. */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
