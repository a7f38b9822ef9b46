/*
 * Connects a RetrievePwdFragment to its layout by finding twenty-five views by id in the inflated
 * source and writing each into the fragment field of the same name. unbind clears all of them
 * again. The views form phone, email and mibao groups, each with its own LinearLayout container,
 * plus a back image, title row and remark text. As with the pay password binding, ButterKnife.bind
 * locates this class by its name. The fragment fields are assigned directly from here, so they
 * cannot be private.
 */
package com.zd.app.lg4e.ui.fragment.findPwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zongdashangcheng.app.R;

public class RetrievePwdFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; once it is null, the bindings count as already
     * cleared.
     */
    public RetrievePwdFragment target;

    @UiThread
    public RetrievePwdFragment_ViewBinding(RetrievePwdFragment target, View source) {
        this.target = target;

        // Each lookup throws at once when the id is absent or the view is not the declared class;
        // if regist_back became a TextView, binding would fail with a message naming field
        // 'regist_back'.
        target.regist_back = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'regist_back'", ImageView.class);
        target.mRetrievePhone = Utils.findRequiredViewAsType(source, R.id.retrieve_phone, "field 'mRetrievePhone'", EditText.class);
        target.mRetrieveCode = Utils.findRequiredViewAsType(source, R.id.retrieve_code, "field 'mRetrieveCode'", EditText.class);
        target.mRetrieve4code = Utils.findRequiredViewAsType(source, R.id.retrieve4code, "field 'mRetrieve4code'", TextView.class);
        target.mRetrieveNext = Utils.findRequiredViewAsType(source, R.id.retrieve_next, "field 'mRetrieveNext'", Button.class);
        target.phoneFind = Utils.findRequiredViewAsType(source, R.id.phone_find, "field 'phoneFind'", TextView.class);
        target.emailFind = Utils.findRequiredViewAsType(source, R.id.email_find, "field 'emailFind'", TextView.class);
        target.mibaoFind = Utils.findRequiredViewAsType(source, R.id.mibao_find, "field 'mibaoFind'", TextView.class);
        target.loginTitleRel = Utils.findRequiredViewAsType(source, R.id.login_title_rel, "field 'loginTitleRel'", LinearLayout.class);
        target.phoneFindLin = Utils.findRequiredViewAsType(source, R.id.phone_find_lin, "field 'phoneFindLin'", LinearLayout.class);
        // The email group: the address input, the code input, an ImageView with id
        // retrieve4code_email and the container that holds them.
        target.retrieveEmail = Utils.findRequiredViewAsType(source, R.id.retrieve_email, "field 'retrieveEmail'", EditText.class);
        target.retrieveEmailCode = Utils.findRequiredViewAsType(source, R.id.retrieve_email_code, "field 'retrieveEmailCode'", EditText.class);
        // retrieve4codeEmail and emailRetrieve4code below are separate views of different types,
        // so swapping their ids in the layout would fail the type check.
        target.retrieve4codeEmail = Utils.findRequiredViewAsType(source, R.id.retrieve4code_email, "field 'retrieve4codeEmail'", ImageView.class);
        target.emailFindLin = Utils.findRequiredViewAsType(source, R.id.email_find_lin, "field 'emailFindLin'", LinearLayout.class);
        target.retrieveMibao = Utils.findRequiredViewAsType(source, R.id.retrieve_mibao, "field 'retrieveMibao'", EditText.class);
        target.mibaoFindLin = Utils.findRequiredViewAsType(source, R.id.mibao_find_lin, "field 'mibaoFindLin'", LinearLayout.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.emailRetrieve4code = Utils.findRequiredViewAsType(source, R.id.email_retrieve4code, "field 'emailRetrieve4code'", TextView.class);
        // Three question TextViews, each followed by its answer EditText, then the mibaoFindTwo
        // container.
        target.ask1 = Utils.findRequiredViewAsType(source, R.id.ask1, "field 'ask1'", TextView.class);
        target.daan1 = Utils.findRequiredViewAsType(source, R.id.daan1, "field 'daan1'", EditText.class);
        target.ask2 = Utils.findRequiredViewAsType(source, R.id.ask2, "field 'ask2'", TextView.class);
        target.daan2 = Utils.findRequiredViewAsType(source, R.id.daan2, "field 'daan2'", EditText.class);
        target.ask3 = Utils.findRequiredViewAsType(source, R.id.ask3, "field 'ask3'", TextView.class);
        target.daan3 = Utils.findRequiredViewAsType(source, R.id.daan3, "field 'daan3'", EditText.class);
        target.mibaoFindTwo = Utils.findRequiredViewAsType(source, R.id.mibao_find_two, "field 'mibaoFindTwo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetrievePwdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated call hits the check above and throws.
        this.target = null;

        // Nulls every field the constructor set, in the same order, so the fragment holds no views
        // after unbind; any field added to the constructor needs a matching line here.
        target.regist_back = null;
        target.mRetrievePhone = null;
        target.mRetrieveCode = null;
        target.mRetrieve4code = null;
        target.mRetrieveNext = null;
        target.phoneFind = null;
        target.emailFind = null;
        target.mibaoFind = null;
        target.loginTitleRel = null;
        target.phoneFindLin = null;
        target.retrieveEmail = null;
        target.retrieveEmailCode = null;
        target.retrieve4codeEmail = null;
        target.emailFindLin = null;
        target.retrieveMibao = null;
        target.mibaoFindLin = null;
        target.remark = null;
        target.emailRetrieve4code = null;
        target.ask1 = null;
        target.daan1 = null;
        target.ask2 = null;
        target.daan2 = null;
        target.ask3 = null;
        target.daan3 = null;
        target.mibaoFindTwo = null;
    }
}
