/*
 * Builds two pages of files, each a multiple-choice ListView, and shows them in a ViewPager.
 * mPages and mFiles are parallel lists that addPage fills together, so page p's row i is always
 * mFiles.get(p).get(i). The radio buttons and the pager keep each other in step: checking a button
 * moves the pager, and a swipe checks the matching button. send reads the check state of every
 * page, replaces FileDao's contents and closes the screen with a result.
 */
package com.zd.app.qq_file.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zd.app.qq_file.bean.FileDao;
import com.zd.app.qq_file.bean.FileInfo;
import com.zongdashangcheng.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Chooses files to send: tab A lists the app's own files, tab B the shared storage. Tapping
 * rows checks them; "send" puts the checked files into FileDao and returns RESULT_OK (nothing
 * checked: RESULT_CANCELED).
 */
public class MainFragmentActivity extends AppCompatActivity {

    public ViewPager main_viewpager;
    public RadioGroup main_top_rg;
    public RadioButton top_rg_a;
    public RadioButton top_rg_b;
    public Unbinder mUnbinder;

    public final List<ListView> mPages = new ArrayList<>();
    public final List<List<File>> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_select);
        mUnbinder = ButterKnife.bind(this);
        // Page order matters: index 0 must be the app's folder and index 1 shared storage, because
        // both listeners map top_rg_b to 1 and everything else to 0. When
        // getExternalFilesDir(null) returns null, the page falls back to getFilesDir().
        addPage(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir());
        addPage(Environment.getExternalStorageDirectory());
        // The adapter hands out the same ListView objects kept in mPages. instantiateItem returns
        // the view itself as its key, so isViewFromObject compares identity. destroyItem only
        // detaches the view, so its check state survives when the page scrolls out.
        main_viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(mPages.get(position));
                return mPages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Any checked id other than top_rg_b, including -1 when the group is cleared, selects page
        // 0.
        main_top_rg.setOnCheckedChangeListener((group, checkedId) ->
                main_viewpager.setCurrentItem(checkedId == R.id.top_rg_b ? 1 : 0));
        main_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? top_rg_a : top_rg_b).setChecked(true);
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
    }

    private void addPage(File dir) {
        List<File> files = new ArrayList<>();
        // The File::isFile filter leaves folders out. listFiles returns null for a path that
        // cannot be listed, and that case gives an empty page instead of an exception.
        File[] listed = dir == null ? null : dir.listFiles(File::isFile);
        if (listed != null) {
            files.addAll(Arrays.asList(listed));
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        // names is built in the same order as files, so a list position is also an index into
        // files.
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mPages.add(list);
        mFiles.add(files);
    }

    private void send() {
        // The store is cleared first so that files from an earlier send are not returned with this
        // one.
        FileDao.deleteAll();
        for (int page = 0; page < mPages.size(); page++) {
            ListView list = mPages.get(page);
            for (int i = 0; i < mFiles.get(page).size(); i++) {
                if (list.isItemChecked(i)) {
                    FileDao.insert(new FileInfo(mFiles.get(page).get(i)));
                }
            }
        }
        // The result is read back from the store after inserting. For example, two checked files
        // give two entries and RESULT_OK, while no checked files give an empty store and
        // RESULT_CANCELED.
        setResult(FileDao.queryAll().isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUnbinder is null if onCreate stopped before bind returned.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
