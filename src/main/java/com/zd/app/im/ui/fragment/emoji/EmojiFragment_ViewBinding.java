/*
 * Binds and releases the nine view fields of EmojiFragment. The constructor resolves each field by
 * id from the root view and checks it against its declared class: image views, a text view, a
 * custom pager, a RecyclerView, two layouts, an AudioRecordButton and an EditText.
 * findRequiredViewAsType throws if a view is absent or of the wrong type. unbind releases
 * everything once, nulling the stored target before the fields.
 */
package com.zd.app.im.ui.fragment.emoji;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import com.zd.app.im.ui.view.EmojiViewPager;
import com.zd.app.xsyimlibray.R;

public class EmojiFragment_ViewBinding implements Unbinder {
  public EmojiFragment target;

  @UiThread
  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    // The target is kept so that unbind clears exactly the instance that was bound.
    this.target = target;

    target.mIvTalkKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_talk_keyboard, "field 'mIvTalkKeyboard'", ImageView.class);
    target.mIvMoreSend = Utils.findRequiredViewAsType(source, R.id.iv_more_send, "field 'mIvMoreSend'", TextView.class);
    target.mIvEmojiKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    target.mVpEmotionviewLayout = Utils.findRequiredViewAsType(source, R.id.vp_emotionview_layout, "field 'mVpEmotionviewLayout'", EmojiViewPager.class);
    target.mRecyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerview_horizontal, "field 'mRecyclerviewHorizontal'", RecyclerView.class);
    target.mLlEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'mLlEmotionLayout'", RelativeLayout.class);
    target.mBtTalk = Utils.findRequiredViewAsType(source, R.id.bt_talk, "field 'mBtTalk'", AudioRecordButton.class);
    target.mEtConsContent = Utils.findRequiredViewAsType(source, R.id.et_cons_content, "field 'mEtConsContent'", EditText.class);
    target.mEmojiTopSend = Utils.findRequiredViewAsType(source, R.id.emoji_top_send, "field 'mEmojiTopSend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiFragment target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws instead
    // of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the fragment drops its references to views of a destroyed view
    // hierarchy.
    target.mIvTalkKeyboard = null;
    target.mIvMoreSend = null;
    target.mIvEmojiKeyboard = null;
    target.mVpEmotionviewLayout = null;
    target.mRecyclerviewHorizontal = null;
    target.mLlEmotionLayout = null;
    target.mBtTalk = null;
    target.mEtConsContent = null;
    target.mEmojiTopSend = null;
  }
}
