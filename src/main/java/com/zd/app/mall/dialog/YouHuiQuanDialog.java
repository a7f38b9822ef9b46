/*
 * Shows the coupons passed to setList in a ListView through QuanAdapter and, when done is tapped,
 * hands the first checked coupon to the listener and then dismisses. setList may run before or
 * after the view exists: before, the list is kept and given to the adapter in onCreateView; after,
 * the live adapter is updated at once. The dialog only reads the check flags and never changes
 * them.
 */
package com.zd.app.mall.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zd.app.mall.adapter.QuanAdapter;
import com.zd.app.mall.bean.QuanBean;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * Lets the buyer pick one of the order's coupons; "done" reports the checked one.
 */
public class YouHuiQuanDialog extends DialogFragment {
    @BindView(R2.id.tvTitle)
    public TextView tvTitle;
    @BindView(R2.id.listView)
    public ListView listView;
    @BindView(R2.id.btWanCheng)
    public Button btWanCheng;

    public List<QuanBean> list = new ArrayList<>();
    public ChooseQuanListener chooseQuanListener;
    public QuanAdapter adapter;
    public Unbinder unbinder;

    public static YouHuiQuanDialog newInstance() {
        return new YouHuiQuanDialog();
    }

    /**
     * Returns this so setList and setChooseQuanListener can be chained after show.
     */
    public YouHuiQuanDialog showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
        return this;
    }

    public YouHuiQuanDialog setList(List<QuanBean> list) {
        this.list = list;
        if (adapter != null) {
            adapter.setQuans(list);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public YouHuiQuanDialog setChooseQuanListener(ChooseQuanListener listener) {
        this.chooseQuanListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_youhuiquan, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new QuanAdapter(getActivity());
        adapter.setQuans(list);
        listView.setAdapter(adapter);
        return view;
    }

    @OnClick(R2.id.btWanCheng)
    public void onViewClicked() {
        // Only the first checked coupon is reported. If none is checked or no listener is set,
        // nothing is reported and the dialog still closes.
        for (QuanBean quan : list) {
            if (quan.isCheck() && chooseQuanListener != null) {
                chooseQuanListener.onChooseQuan(quan);
                break;
            }
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so the bound view fields must
        // not be used after this.
        unbinder.unbind();
    }

    public interface ChooseQuanListener {
        void onChooseQuan(QuanBean quanBean);
    }
}
