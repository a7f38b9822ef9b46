package com.zd.app.base.fragment.me.wallet.item.finance.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.fragment.me.wallet.item.point.item.PointItemFragment;
import com.zongdashangcheng.app.R;

/**
 * Extends the plain androidx Fragment rather than BaseFragment, so none of BaseFragment's hooks
 * run for this class.
 */
public class FinanceRecordItemFragment extends Fragment {
    public static final String PARAM = "FinanceRecordItemFragment";

    public static BaseFragment newInstance(String item) {
        BaseFragment pif = new PointItemFragment();
        Bundle data = new Bundle();
        data.putString(PARAM, item);
        pif.setArguments(data);
        return pif;
    }

    /**
     * Inflates the layout without attaching it, because the fragment manager adds the returned
     * view to the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finance_record_item, container, false);
    }
}
