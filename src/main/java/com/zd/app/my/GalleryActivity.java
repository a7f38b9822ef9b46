/*
 * Reads the picture list, clamps the start index, builds the counter, image and button bar in code
 * and shows one picture. Every move, including a delete, goes through show, which keeps index and
 * counter in step. finish returns the current list with RESULT_OK, so the caller sees deletions
 * whenever the screen closes through finish.
 */
package com.zd.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zd.app.my.localalbum.bean.LocalFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

/**
 * Shows the pictures of "list" (LocalFile, sent as Serializable or as a Parcelable list) one at a
 * time from index "ID": previous, next and, unless "showDelBtn" is false, delete. On leaving it
 * hands the (possibly shortened) list back as "list".
 */
public class GalleryActivity extends AppCompatActivity {

    public List<LocalFile> list = new ArrayList<>();
    public int index;
    public ImageView image;
    public TextView counter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A Serializable list is preferred; the Parcelable list is read only when the serializable
        // extra is not a List.
        Object extra = intent.getSerializableExtra("list");
        if (extra instanceof List) {
            list.addAll((List<LocalFile>) extra);
        } else if (intent.getParcelableArrayListExtra("list") != null) {
            list.addAll(intent.<LocalFile>getParcelableArrayListExtra("list"));
        }
        // Clamped into the list: ID 7 with 3 pictures gives 2, and a negative ID gives 0. An empty
        // list also gives 0, which show then ignores.
        index = Math.max(0, Math.min(intent.getIntExtra("ID", 0), list.size() - 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        counter = new TextView(this);
        root.addView(counter);
        image = new ImageView(this);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        root.addView(bar);
        button(bar, "<", () -> show(index - 1));
        button(bar, ">", () -> show(index + 1));
        if (intent.getBooleanExtra("showDelBtn", true)) {
            button(bar, "删除", () -> {
                if (list.isEmpty()) return;
                // After removing, stay on the same index, or step back if the last picture went:
                // deleting index 2 of 3 shows index 1. Removing the only picture closes the
                // screen.
                list.remove(index);
                if (list.isEmpty()) finish();
                else show(Math.min(index, list.size() - 1));
            });
        }
        setContentView(root);
        show(index);
    }

    public void button(LinearLayout bar, String text, Runnable action) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        bar.addView(b);
    }

    public void show(int i) {
        // Out-of-range indexes are ignored, so "<" on the first picture and ">" on the last do
        // nothing.
        if (list.isEmpty() || i < 0 || i >= list.size()) return;
        index = i;
        counter.setText((i + 1) + "/" + list.size());
        ImageLoader.loadDefaultImage(this, list.get(i).getOriginalUri(), image);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Copied into an ArrayList so the extra is Serializable.
        data.putExtra("list", (Serializable) new ArrayList<>(list));
        setResult(RESULT_OK, data);
        super.finish();
    }
}
