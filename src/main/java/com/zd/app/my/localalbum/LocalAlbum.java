/*
 * Builds a ListView of folder names in code and fills it from LocalAlbumHelper on a background
 * thread. A tapped folder starts the detail screen. folders backs the adapter, so it is only
 * changed on the UI thread and followed by notifyDataSetChanged.
 */
package com.zd.app.my.localalbum;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.mall.album.data.LocalAlbumHelper;

/**
 * The album folders to pick pictures from; a folder opens LocalAlbumDetail, where pictures are
 * checked (at most "num"). Coming back from it ends the pick with RESULT_OK: the checked pictures
 * are in LocalAlbumHelper.getSelected().
 */
public class LocalAlbum extends AppCompatActivity {

    public static final int REQUEST_DETAIL = 1;
    public final List<String> folders = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LocalAlbumDetail.class);
            intent.putExtra("local_folder_name", folders.get(position));
            // The picking limit is passed on; without a "num" extra it is 9.
            intent.putExtra("num", getIntent().getIntExtra("num", 9));
            startActivityForResult(intent, REQUEST_DETAIL);
        });
        setContentView(list);
        LocalAlbumHelper helper = LocalAlbumHelper.getInstance();
        // If the helper reports no albums, the screen closes at once without setResult, so the
        // caller gets RESULT_CANCELED.
        if (!helper.isAvailable()) {
            finish();
            return;
        }
        new Thread(() -> {
            // Loading folders runs off the main thread; only the copy into folders goes back to
            // the UI thread.
            helper.loadAlbums();
            List<String> names = helper.getFolderNames();
            // The copy happens on the UI thread because the ListView reads folders there.
            runOnUiThread(() -> {
                folders.clear();
                folders.addAll(names);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL) {
            // Any return from the detail screen counts as success, even a back press with no
            // result, and the caller reads the choice from the helper.
            setResult(RESULT_OK);
            finish();
        }
    }
}
