/*
 * Shows a screen with a title bar whose back button closes the activity; onCreate sets the layout,
 * binds title_bar and installs the listener, and the title bar's right button does nothing.
 */
package com.zd.app.invoice;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.shop.R;
import com.zd.app.ui.view.TitleBarView;

public class InvoiceRiseActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView title_bar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_invoicerise);
        // Binding has to come before the listener setup below, which dereferences title_bar.
        unbinder = ButterKnife.bind(this);

        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

    }
}
