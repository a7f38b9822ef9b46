/*
 * Reads the files, without folders, of the app's external files folder, or of its internal one
 * when that is null, and sorts them into three multiple-choice ListViews by kind. mPages and
 * mFiles are parallel lists rebuilt on every onCreateView, so page p's row i is
 * mFiles.get(p).get(i). checkedFiles walks the pages in tab order. showSize, onClick and
 * tv_preview all work from its result, and onClick replaces FileDao's contents and closes the host
 * activity.
 */
package com.zd.app.qq_file.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.common.R;
import com.zd.app.qq_file.bean.FileDao;
import com.zd.app.qq_file.bean.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's own files by kind (tabs: documents, pictures, other); checked files are sent
 * through FileDao, "preview" opens the first checked one.
 */
public class LocalMainFragment extends Fragment {
    /**
     * The index of each label must equal the code kind returns for that group, since the loop in
     * onCreateView uses the tab index as the kind.
     */
    public static final String[] TABS = {"文档", "图片", "其他"};

    public TabLayout mTabLayout;
    public ViewPager mViewPager;
    public TextView tv_all_size;
    public TextView tv_send;
    public TextView tv_preview;
    public Unbinder mUnbinder;

    public final List<ListView> mPages = new ArrayList<>();
    public final List<List<File>> mFiles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_main, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same fragment. Without these clears, pages would be
        // appended a second time and would no longer line up with TABS.
        mPages.clear();
        mFiles.clear();
        List<File> all = new ArrayList<>();
        File dir = requireContext().getExternalFilesDir(null);
        File[] listed = (dir != null ? dir : requireContext().getFilesDir()).listFiles(File::isFile);
        if (listed != null) {
            all.addAll(Arrays.asList(listed));
        }
        for (int tab = 0; tab < TABS.length; tab++) {
            List<File> files = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (File f : all) {
                if (kind(f.getName()) == tab) {
                    files.add(f);
                    names.add(f.getName());
                }
            }
            ListView list = new ListView(requireContext());
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, names));
            // ListView updates the row's check state before calling this listener, so showSize
            // sees the new selection.
            list.setOnItemClickListener((parent, v, position, id) -> showSize());
            mPages.add(list);
            mFiles.add(files);
        }
        // Same reuse pattern as the other pickers: each page's ListView stays in mPages and is
        // only attached and detached.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
                return v == object;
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

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        // The tabs take their labels from getPageTitle, that is, from TABS.
        mTabLayout.setupWithViewPager(mViewPager);
        return view;
    }

    /** 0 documents, 1 pictures, 2 other, by the name's extension. */
    public static int kind(String name) {
        // Lower-casing makes the match ignore case. For example, "Photo.JPG" gives 1, "report.pdf"
        // gives 0, and "archive.zip" or a name with no dot gives 2.
        String n = name.toLowerCase();
        // matches must cover the whole name, hence the leading .*. The extension has to come last,
        // so "a.pdf.bak" falls through to 2.
        if (n.matches(".*\\.(txt|doc|docx|xls|xlsx|ppt|pptx|pdf)$")) return 0;
        if (n.matches(".*\\.(jpg|jpeg|png|gif|webp)$")) return 1;
        return 2;
    }

    public List<File> checkedFiles() {
        List<File> out = new ArrayList<>();
        for (int page = 0; page < mPages.size(); page++) {
            for (int i = 0; i < mFiles.get(page).size(); i++) {
                // Works because each page's names and files were added together in onCreateView.
                if (mPages.get(page).isItemChecked(i)) out.add(mFiles.get(page).get(i));
            }
        }
        return out;
    }

    public void showSize() {
        long size = 0;
        // For example, checked files of 300 and 700 bytes give 1000 bytes, which Formatter turns
        // into a short readable size.
        for (File f : checkedFiles()) size += f.length();
        tv_all_size.setText(Formatter.formatFileSize(requireContext(), size));
    }

    public void onClick() {
        FileDao.deleteAll();
        for (File f : checkedFiles()) FileDao.insert(new FileInfo(f));
        // The result is decided from the store after inserting, so it is RESULT_CANCELED exactly
        // when nothing was checked.
        requireActivity().setResult(FileDao.queryAll().isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
        requireActivity().finish();
    }

    public void tv_preview() {
        List<File> files = checkedFiles();
        if (!files.isEmpty()) {
            // Only the first checked file in tab order is opened. The authority string must match
            // a FileProvider declared by the app, or getUriForFile throws. The read flag lets the
            // viewing app open the content URI. If no app handles ACTION_VIEW, startActivity
            // throws.
            startActivity(new Intent(Intent.ACTION_VIEW, FileProvider.getUriForFile(requireContext(), "com.zongdashangcheng.app.fileprovider", files.get(0)))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding happens in onDestroyView because the bound views belong to this view, which
        // can be destroyed while the fragment lives on.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
