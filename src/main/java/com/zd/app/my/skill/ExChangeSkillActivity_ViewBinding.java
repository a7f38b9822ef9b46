/*
 * Butter Knife view binding for ExChangeSkillActivity. The constructor looks up each required view
 * by id in the given root and assigns it to the activity's public field, and unbind clears those
 * fields again.
 */
package com.zd.app.my.skill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

public class ExChangeSkillActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  public ExChangeSkillActivity target;

  @UiThread
  public ExChangeSkillActivity_ViewBinding(ExChangeSkillActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is absent or the view has another
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mSkillsCanGv = Utils.findRequiredViewAsType(source, R.id.skills_can_gv, "field 'mSkillsCanGv'", NoScrollGridView.class);
    target.mInputCanSkillEtv = Utils.findRequiredViewAsType(source, R.id.input_can_skill_etv, "field 'mInputCanSkillEtv'", EditText.class);
    target.mAddCanSkillBtn = Utils.findRequiredViewAsType(source, R.id.add_can_skill_btn, "field 'mAddCanSkillBtn'", Button.class);
    target.mAddCanLy = Utils.findRequiredViewAsType(source, R.id.add_can_ly, "field 'mAddCanLy'", LinearLayout.class);
    target.mSkillsWantGv = Utils.findRequiredViewAsType(source, R.id.skills_want_gv, "field 'mSkillsWantGv'", NoScrollGridView.class);
    target.mInputWantSkillEtv = Utils.findRequiredViewAsType(source, R.id.input_want_skill_etv, "field 'mInputWantSkillEtv'", EditText.class);
    target.mAddWantSkillBtn = Utils.findRequiredViewAsType(source, R.id.add_want_skill_btn, "field 'mAddWantSkillBtn'", Button.class);
    target.mAddWantLy = Utils.findRequiredViewAsType(source, R.id.add_want_ly, "field 'mAddWantLy'", LinearLayout.class);
    target.mNoteEv = Utils.findRequiredViewAsType(source, R.id.note_ev, "field 'mNoteEv'", EditText.class);
    target.mNoteNumTv = Utils.findRequiredViewAsType(source, R.id.note_num_tv, "field 'mNoteNumTv'", TextView.class);
    target.mSkillsImgGv = Utils.findRequiredViewAsType(source, R.id.skills_img_gv, "field 'mSkillsImgGv'", NoScrollGridView.class);
    target.mPublishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'mPublishBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExChangeSkillActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once onDestroy calls unbind.
    target.mTitleBar = null;
    target.mSkillsCanGv = null;
    target.mInputCanSkillEtv = null;
    target.mAddCanSkillBtn = null;
    target.mAddCanLy = null;
    target.mSkillsWantGv = null;
    target.mInputWantSkillEtv = null;
    target.mAddWantSkillBtn = null;
    target.mAddWantLy = null;
    target.mNoteEv = null;
    target.mNoteNumTv = null;
    target.mSkillsImgGv = null;
    target.mPublishBtn = null;
  }
}
