/*
 * Represents one page of the points pager: the factory records the tab name in the fragment's
 * arguments, and the view is the point item layout.
 */
package com.zd.app.base.fragment.me.wallet.item.point.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

public class PointItemFragment extends BaseFragment {
    public static final String PARAM = "item";

    /**
     * PointFragment calls this once per tab name; the name is stored under the key item.
     */
    public static BaseFragment newInstance(String item) {
        BaseFragment pif = new PointItemFragment();
        Bundle data = new Bundle();
        data.putString(PARAM, item);
        pif.setArguments(data);
        return pif;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_item, container, false);
    }
}
