/*
 * Copies a file's absolute path, name and length once in the constructor, so later changes to the
 * file on disk are not seen through these fields.
 */
package com.zd.app.qq_file.bean;

import java.io.File;

/**
 * A file chosen to be sent.
 */
public class FileInfo {

    public String filePath;
    public String fileName;
    public long fileSize;

    public FileInfo(File file) {
        filePath = file.getAbsolutePath();
        fileName = file.getName();
        fileSize = file.length();
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
