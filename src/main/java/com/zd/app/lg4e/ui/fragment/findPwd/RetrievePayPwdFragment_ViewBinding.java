/*
 * Connects a RetrievePayPwdFragment to its layout. The constructor looks up six views by id in the
 * inflated source and stores each in the matching fragment field. unbind clears those same fields
 * and drops the fragment reference. ButterKnife.bind finds this class by its name, so the name and
 * the constructor signature have to stay as they are.
 */
package com.zd.app.lg4e.ui.fragment.findPwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class RetrievePayPwdFragment_ViewBinding implements Unbinder {
    public RetrievePayPwdFragment target;

    @UiThread
    public RetrievePayPwdFragment_ViewBinding(RetrievePayPwdFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, naming
        // the field in its message, so a layout change fails here at bind time.
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        target.loginNumber = Utils.findRequiredViewAsType(source, R.id.login_number, "field 'loginNumber'", TextView.class);
        target.mRetrieveCode = Utils.findRequiredViewAsType(source, R.id.retrieve_code, "field 'mRetrieveCode'", EditText.class);
        target.mRetrieve4code = Utils.findRequiredViewAsType(source, R.id.retrieve4code, "field 'mRetrieve4code'", TextView.class);
        target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
        target.mRetrieveNext = Utils.findRequiredViewAsType(source, R.id.retrieve_next, "field 'mRetrieveNext'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePayPwdFragment target = this.target;
        // A second unbind throws rather than doing nothing; nulling target first is what makes
        // this check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.loginNumber = null;
        target.mRetrieveCode = null;
        target.mRetrieve4code = null;
        target.newPwd = null;
        target.mRetrieveNext = null;
    }
}
