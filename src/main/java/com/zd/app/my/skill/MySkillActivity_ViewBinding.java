/*
 * Binds the five view fields of MySkillActivity and clears them again, in the form ButterKnife's
 * Unbinder interface expects. The constructor looks up each view by id in source, casts it and
 * stores it on the target. unbind nulls those fields and forgets the target.
 */
package com.zd.app.my.skill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class MySkillActivity_ViewBinding implements Unbinder {
  public MySkillActivity activity;

  @UiThread
  public MySkillActivity_ViewBinding(MySkillActivity target, View source) {
    activity = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mSkillsGv = Utils.findRequiredViewAsType(source, R.id.skills_gv, "field 'mSkillsGv'", NoScrollGridView.class);
    target.mInputSkillEtv = Utils.findRequiredViewAsType(source, R.id.input_skill_etv, "field 'mInputSkillEtv'", EditText.class);
    target.mAddSkillBtn = Utils.findRequiredViewAsType(source, R.id.add_skill_btn, "field 'mAddSkillBtn'", Button.class);
    target.mAddLy = Utils.findRequiredViewAsType(source, R.id.add_ly, "field 'mAddLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySkillActivity target = activity;
    // activity is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mTitleBar = null;
    target.mSkillsGv = null;
    target.mInputSkillEtv = null;
    target.mAddSkillBtn = null;
    target.mAddLy = null;
  }
}
