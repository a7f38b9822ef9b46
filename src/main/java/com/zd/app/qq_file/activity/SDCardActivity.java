/*
 * Shows one folder at a time in a RecyclerView, starting at the external storage root. files holds
 * the entries of current and is refilled by show. checked keeps chosen files across folder
 * changes. Each row tap goes to open, which either descends into a folder or toggles the file and
 * then recomputes the total size. onClick copies checked into FileDao, and iv_title_back walks up
 * toward root.
 */
package com.zd.app.qq_file.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.common.R;
import com.zd.app.qq_file.bean.FileDao;
import com.zd.app.qq_file.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Browses the storage card: a folder opens, a file is checked or unchecked; "send" puts the
 * checked files into FileDao and returns RESULT_OK, back goes up one folder.
 */
public class SDCardActivity extends AppCompatActivity {

    public RecyclerView rlv_sd_card;
    public TextView tv_path;
    public TextView tv_all_size;
    public TextView tv_send;
    public TextView tv_title_middle;
    public Unbinder mUnbinder;

    /**
     * root is where going back stops; current is the folder being shown and is updated by every
     * call to show.
     */
    public File root;
    public File current;
    public final List<File> files = new ArrayList<>();
    /**
     * A set, so tapping a file again toggles it instead of adding a duplicate. It is a
     * LinkedHashSet, so files are written to FileDao in the order they were first checked. File
     * equality is by path.
     */
    public final Set<File> checked = new LinkedHashSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_card);
        mUnbinder = ButterKnife.bind(this);
        tv_title_middle.setText("SD卡");
        rlv_sd_card.setLayoutManager(new LinearLayoutManager(this));
        rlv_sd_card.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                File file = files.get(position);
                TextView row = (TextView) holder.itemView;
                // Folders always show [+]. Files show their mark from checked, so a toggle appears
                // only after the adapter is refreshed, which open does.
                row.setText((file.isDirectory() ? "[+] " : checked.contains(file) ? "[✓] " : "[ ] ") + file.getName());
                row.setOnClickListener(v -> open(file));
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        });
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    public void show(File dir) {
        current = dir;
        files.clear();
        // An unreadable folder lists as null and leaves files empty, while the path text still
        // changes to that folder.
        File[] listed = dir.listFiles();
        if (listed != null) {
            files.addAll(Arrays.asList(listed));
        }
        tv_path.setText(dir.getAbsolutePath());
        rlv_sd_card.getAdapter().notifyDataSetChanged();
    }

    public void open(File file) {
        if (file.isDirectory()) {
            show(file);
            return;
        }
        // remove returns true when the file was present, so one call both tests and unchecks. For
        // example, the first tap on a.txt adds it and the second tap removes it.
        if (!checked.remove(file)) {
            checked.add(file);
        }
        // The total is summed again over all checked files, including those in other folders. For
        // example, 1,000,000 and 500,000 bytes give 1,500,000 bytes before formatting. A file that
        // no longer exists counts as 0.
        long size = 0;
        for (File f : checked) {
            size += f.length();
        }
        tv_all_size.setText(Formatter.formatFileSize(this, size));
        rlv_sd_card.getAdapter().notifyDataSetChanged();
    }

    public void onClick() {
        FileDao.deleteAll();
        for (File file : checked) {
            FileDao.insert(new FileInfo(file));
        }
        // FileDao is cleared even when nothing is checked, and in that case the result is
        // RESULT_CANCELED.
        setResult(checked.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
        finish();
    }

    public void iv_title_back() {
        // Goes up only while the current folder is not root and has a parent; at root the screen
        // closes instead.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
