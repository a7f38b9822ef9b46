/*
 * Shows the activity_invoice layout and wires its title bar: the left button finishes the activity
 * and the right button does nothing. Binding follows setView so title_bar is present when the
 * listener is attached.
 */
package com.zd.app.invoice;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.TitleBarView;

public class DrawabillActivity extends BaseActivity{

    @BindView(R2.id.title_bar)
    public TitleBarView title_bar;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_invoice);
        // The Unbinder goes into the field inherited from BaseActivity.
        unbinder = ButterKnife.bind(this);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
            @Override
            public void onRightClick() {

            }
        });

    }

}
