/*
 * Inflates the withdraw layout; unlike the other wallet screens it extends the framework Fragment
 * directly, so no BaseFragment setup applies.
 */
package com.zd.app.base.fragment.me.wallet.item.withcdraw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zongdashangcheng.app.R;

public class WithcDrawFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withc_draw, container, false);
    }
}
