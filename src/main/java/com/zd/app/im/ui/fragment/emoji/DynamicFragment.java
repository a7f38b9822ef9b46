/*
 * Shows one text label reading "fragment" followed by the integer given to newInstance.
 * newInstance stores the number in the arguments under EMOTION_MAP_TYPE, and onCreateView reads it
 * back while inflating. Without arguments, the label keeps its layout text.
 */
package com.zd.app.im.ui.fragment.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.xsyimlibray.R;

public class DynamicFragment extends BaseFragment {
    public static final String EMOTION_MAP_TYPE = "EMOTION_MAP_TYPE";

    public static DynamicFragment newInstance(int emotionMapType) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EMOTION_MAP_TYPE, emotionMapType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dynamic, container, false);
        TextView tv= (TextView) root.findViewById(R.id.tv_show);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Bundle.getInt returns 0 when the key is absent, so a bundle without the key shows
            // "fragment0".
            int index = bundle.getInt(EMOTION_MAP_TYPE);
            tv.setText("fragment"+index);
        }
        return root;
    }
}
