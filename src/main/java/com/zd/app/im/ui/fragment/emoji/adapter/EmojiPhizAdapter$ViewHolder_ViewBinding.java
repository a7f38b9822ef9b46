/*
 * Links an EmojiPhizAdapter.ViewHolder to its item layout. The constructor fills the holder's
 * image and caption fields from the views with matching ids, and unbind clears them again.
 */
package com.zd.app.im.ui.fragment.emoji.adapter;

import com.zd.app.xsyimlibray.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;


public class EmojiPhizAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EmojiPhizAdapter.ViewHolder target;

  @UiThread
  public EmojiPhizAdapter$ViewHolder_ViewBinding(EmojiPhizAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not of the given type, and names the field in the
    // message.
    target.emojiImg = Utils.findRequiredViewAsType(source, R.id.emoji_img, "field 'emojiImg'", ImageView.class);
    target.emojiName = Utils.findRequiredViewAsType(source, R.id.emoji_name, "field 'emojiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiPhizAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emojiImg = null;
    target.emojiName = null;
  }
}
