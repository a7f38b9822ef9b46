/*
 * Shows the images of one local album folder in a grid and lets the user check up to num of them,
 * 9 by default, into the album helper's checked list. initData loads the albums on a worker thread
 * and then builds the adapter on the UI thread. Each cell's checkbox reports to onCheckedChanged,
 * which enforces the limit and updates the done count in the title. While the screen is open the
 * helper's checkable flag is false, and either title button sets it back to true before closing.
 */
package com.zd.app.my.localalbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.zd.app.common.R;
import com.zd.app.mall.BaseActivity;
import com.zd.app.my.localalbum.bean.LocalFile;
import com.zd.app.ui.view.TitleBarView;

import app.util.ImageLoader;
import app.mall.album.data.LocalAlbumHelper;

import java.util.List;

public class LocalAlbumDetail extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    public List<LocalFile> checkedItems;
    public LocalAlbumHelper helper = LocalAlbumHelper.getInstance();
    public String folder;
    public GridView gridView;
    public TitleBarView titleBarView;

    public Intent intent;

    public int num = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.localalbumdetail_activity);

    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        gridView = findViewById(R.id.gridview);

    }

    @Override
    public void initData() {
        super.initData();
        // Without an available album helper there is nothing to show, so the screen closes at
        // once.
        if (!LocalAlbumHelper.getInstance().isAvailable()) {
            finish();
            return;
        }
        intent = getIntent();
        num = intent.getIntExtra("num", 9);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
                LocalAlbumHelper.getInstance().setCheckable(true);
                finish();
            }

            @Override
            public void onLeftClick() {
                LocalAlbumHelper.getInstance().setCheckable(true);
                finish();
            }
        });
        folder = getIntent().getExtras().getString("local_folder_name");

        // Album loading runs off the UI thread. The grid is built in a runOnUiThread block posted
        // from the worker, so it runs only after initData has returned and assigned checkedItems
        // below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                helper.loadAlbums();
                final List<LocalFile> files = helper.getFiles(folder);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (files != null) {
                            FileAdapter adapter = new FileAdapter(LocalAlbumDetail.this, files);
                            titleBarView.setText(folder);
                            gridView.setAdapter(adapter);


                            // With 3 checked and num 9 the title reads 完成(3/9) and is clickable;
                            // with none checked it shows default text and is not clickable.
                            if (checkedItems.size() > 0) {
                                titleBarView.setRightText("完成(" + checkedItems.size() + "/" + num + ")");
                                titleBarView.setRightTextOnclick(true);
                            } else {
                                titleBarView.setRightText(getString(R.string.common_string_45));
                                titleBarView.setRightTextOnclick(false);
                            }
                        }
                    }
                });
            }
        }).start();
        checkedItems = helper.getCheckedItems();
        LocalAlbumHelper.getInstance().setCheckable(false);
    }

    public class FileAdapter extends BaseAdapter {

        public Context context;
        public List<LocalFile> files;

        public FileAdapter(Context context, List<LocalFile> files) {
            this.context = context;
            this.files = files;
        }


        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public LocalFile getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder finalHolder;
            // A view without a holder tag is inflated fresh; otherwise the recycled holder is
            // reused.
            if (convertView == null || convertView.getTag() == null) {
                finalHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_list_item, null);
                finalHolder.imageView = convertView.findViewById(R.id.imageView);
                finalHolder.checkBox = convertView.findViewById(R.id.checkbox);
                finalHolder.checkBox.setOnCheckedChangeListener(LocalAlbumDetail.this);
                convertView.setTag(finalHolder);
            } else {
                finalHolder = (ViewHolder) convertView.getTag();
            }
            LocalFile file = files.get(position);
            ImageLoader.loadImageRaw(context, file.getThumbnailUri(), finalHolder.imageView);
            // The tag is set before setChecked because setChecked on a recycled box fires
            // onCheckedChanged, which must see this file. Since the new state matches whether
            // checkedItems holds the file, that call adds or removes nothing.
            finalHolder.checkBox.setTag(file);
            finalHolder.checkBox.setChecked(checkedItems.contains(file));
            // Tapping the image toggles the checkbox, so it passes through the same limit check.
            finalHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.checkBox.setChecked(!finalHolder.checkBox.isChecked());
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView imageView;
            public CheckBox checkBox;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking removes the file from checkedItems; checking adds it only if it is not there
        // yet and the count is below num.
        if (!isChecked) {
            if (checkedItems.contains(buttonView.getTag())) {
                checkedItems.remove(buttonView.getTag());
            }
        } else {
            if (!checkedItems.contains(buttonView.getTag())) {
                // At the limit, for example 9 of 9 with num 9, a toast shows and the box is
                // unchecked again. That re-entered call finds the file absent and only redraws the
                // title.
                if (checkedItems.size() >= num) {
                    Toast.makeText(this, getString(R.string.common_string_46) + num + getString(R.string.common_string_47), Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                    return;
                }
                checkedItems.add((LocalFile) buttonView.getTag());
            }
        }
        // The title then shows the done count, or a non-clickable default text when nothing is
        // checked.
        if (checkedItems.size() > 0) {
            titleBarView.setRightText("完成(" + checkedItems.size() + "/" + num + ")");
            titleBarView.setRightTextOnclick(true);
        } else {
            titleBarView.setRightText(getString(R.string.common_string_48));
            titleBarView.setRightTextOnclick(false);
        }
    }
}
