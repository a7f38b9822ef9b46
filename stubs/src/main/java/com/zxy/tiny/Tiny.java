/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves.
 * It keeps the library's names that its callers use.
 */
package com.zxy.tiny;

import android.app.Application;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Application application;
    private boolean debug;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Tiny debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /** Options of a file compression (the bitmap config to decode with). */
    public static class FileCompressOptions {
        public android.graphics.Bitmap.Config config;
    }

    /** A picture to compress: a file path. */
    public Source source(String path) {
        return new Source(path);
    }

    public static class Source {
        public final String path;

        public Source(String path) {
            this.path = path;
        }

        /** Compression to a file, done by the app's own compress task. */
        public lib.compress.image.engine.CompressTask asFile() {
            return new lib.compress.image.engine.CompressTask(path);
        }
    }

    /** Pictures to compress together: file paths. */
    public BatchSource source(String[] paths) {
        return new BatchSource(paths);
    }

    public static class BatchSource {
        public final String[] paths;

        public BatchSource(String[] paths) {
            this.paths = paths;
        }

        /** Compression of every picture to a file of its own. */
        public com.zxy.tiny.core.BatchFileCompressEngine batchAsFile() {
            return new com.zxy.tiny.core.BatchFileCompressEngine(paths);
        }
    }
}
