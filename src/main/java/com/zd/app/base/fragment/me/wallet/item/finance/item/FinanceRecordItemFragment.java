/*
 * Shows one finance record page by inflating its layout; the static factory builds the fragment
 * and hands it a string through its arguments bundle.
 */
package com.zd.app.base.fragment.me.wallet.item.finance.item;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zd.app.base.base.BaseFragment;
import com.zongdashangcheng.app.R;

public class FinanceRecordItemFragment extends BaseFragment {
    public static final String PARAM = "FinanceRecordItemFragment";

    /**
     * The item is stored under PARAM in the arguments bundle, which the system keeps and restores
     * when it recreates the fragment.
     */
    public static BaseFragment newInstance(String item) {
        BaseFragment pif = new FinanceRecordItemFragment();
        Bundle data = new Bundle();
        data.putString(PARAM, item);
        pif.setArguments(data);
        return pif;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finance_record_item, container, false);
    }
}
