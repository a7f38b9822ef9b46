/*
 * Binds the input dialog's four views. The constructor looks each one up by id in the inflated
 * layout and assigns it to the matching fragment field. unbind drops its own reference to the
 * fragment before nulling those fields, so the fragment no longer holds the views.
 */
package com.zd.app.im.ui.dialog.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.xsyimlibray.R;

public class EditDialogFragment_ViewBinding implements Unbinder {
  public EditDialogFragment target;

  @UiThread
  public EditDialogFragment_ViewBinding(EditDialogFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type.
    target.mDialogEditContent = Utils.findRequiredViewAsType(source, R.id.dialog_edit_content, "field 'mDialogEditContent'", EditText.class);
    target.mDialogEditOk = Utils.findRequiredViewAsType(source, R.id.dialog_edit_ok, "field 'mDialogEditOk'", Button.class);
    target.mDialogEditCancel = Utils.findRequiredViewAsType(source, R.id.dialog_edit_cancel, "field 'mDialogEditCancel'", Button.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialogFragment target = this.target;
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogEditContent = null;
    target.mDialogEditOk = null;
    target.mDialogEditCancel = null;
    target.mEditTitle = null;
  }
}
