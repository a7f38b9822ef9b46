/*
 * Keeps the sub-categories in mList and draws them as a plain list of names in this pane. The data
 * can arrive before or after the view exists. showDate stores the list and calls show(), which
 * does nothing while listView is null, and onCreateView calls show() itself once the list is
 * built. A tap opens CommodityList for the tapped row's category id.
 */
package com.zd.app.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zd.app.mall.CommodityList;
import com.zd.app.mall.bean.NewCategoryBean;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Right pane of the category screen: the sub-categories of one category. A tap lists the
 * products of that sub-category.
 */
public class NewCategotyFragment extends Fragment {
    public String id;
    /**
     * Starts as an empty list, so show() and item taps work before any data is delivered.
     */
    public List<NewCategoryBean> mList = new ArrayList<>();
    public ListView listView;

    public void setId(String id) {
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_category, container, false);
        listView = view.findViewById(R.id.category_list);
        // position indexes mList directly because show() builds the adapter's names from mList in
        // the same order.
        listView.setOnItemClickListener((parent, v, position, rowId) -> {
            Intent intent = new Intent(getActivity(), CommodityList.class);
            intent.putExtra("fromActivity", CommodityList.CLASS);
            intent.putExtra("cid", mList.get(position).getCategory_id());
            startActivity(intent);
        });
        show();
        return view;
    }

    /**
     * Shows the sub-categories; returns false when there is nothing to show.
     */
    public boolean showDate(List<NewCategoryBean> list) {
        // A null list leaves the current rows in place. An empty list is accepted, clears the pane
        // and still returns true.
        if (list == null) {
            return false;
        }
        mList = list;
        show();
        return true;
    }

    private void show() {
        // listView is null until onCreateView has run; the stored mList is drawn later by the
        // show() call there.
        if (listView == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (NewCategoryBean bean : mList) {
            names.add(bean.getCategory_name());
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_new_category, R.id.category_name, names));
    }
}
