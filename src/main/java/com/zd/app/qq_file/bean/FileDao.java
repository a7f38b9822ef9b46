package com.zd.app.qq_file.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The files chosen in MainFragmentActivity, read by the chat that opened it.
 */
public class FileDao {

    private static final List<FileInfo> sFiles = new ArrayList<>();

    public static synchronized List<FileInfo> queryAll() {
        return new ArrayList<>(sFiles);
    }

    public static synchronized void insert(FileInfo info) {
        sFiles.add(info);
    }

    public static synchronized void deleteAll() {
        sFiles.clear();
    }
}
