/*
 * Lets the user enter a ticket code by hand or open a scanner screen, and hands a non-empty code
 * to QuanMaInfoActivity through an intent extra for lookup. initData attaches both click handlers
 * to the views that the companion binding class assigns from activity_checkquanma.
 */
package com.zd.app.my.checkquanma;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zd.app.ActivityRouter;
import com.zd.app.mvvm.base.BaseActivity;
import com.zongdashangcheng.app.R;

public class CheckQuanMaActivity extends BaseActivity {
    @BindView(R.id.input_edit)
    public EditText mInputEdit;
    @BindView(R.id.saoyiso_btn)
    public ImageView mSaoyisoBtn;
    @BindView(R.id.check_btn)
    public Button mCheckBtn;

    @Override
    public void initData() {
        mCheckBtn.setOnClickListener(v -> {
            String code = mInputEdit.getText().toString().trim();
            // The text is trimmed first, so input made only of spaces counts as empty: a hint
            // toast is shown and no screen opens.
            if (TextUtils.isEmpty(code)) {
                showToast(R.string.quanma_input_hint);
                return;
            }
            Intent intent = new Intent(this, QuanMaInfoActivity.class);
            // The key constant belongs to QuanMaInfoActivity, which reads the same extra back in
            // its initParam.
            intent.putExtra(QuanMaInfoActivity.KEY_TICKET_NO, code);
            startActivity(intent);
        });
        // The scanner is opened by fragment name through the router, and nothing in this class
        // waits for a result from it.
        mSaoyisoBtn.setOnClickListener(v -> ActivityRouter.startEmptyContentActivity(this, "QRCodeFragment"));
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_checkquanma;
    }
}
