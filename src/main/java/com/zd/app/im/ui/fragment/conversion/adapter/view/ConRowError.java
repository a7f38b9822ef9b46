/*
 * Fallback row that inflates row_error and looks up its content text and bubble, but binds
 * nothing, so the layout shows exactly as inflated. Clicks and send success are ignored.
 */
package com.zd.app.im.ui.fragment.conversion.adapter.view;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zd.app.im.ui.view.bubble.BubbleLayout;
import com.zd.app.xsyimlibray.R;
import com.zd.im.chat.XsyMessage;

import app.chat.message.adapter.ConversationAdapter;

public class ConRowError extends BaseConRow {

	public TextView contentText;

	public ConRowError(Fragment fragment, XsyMessage message, int position,
			ConversationAdapter adapter) {
		super(fragment, message, position, adapter);
	}

	@Override
	public void findViews() {
		contentText = (TextView) findViewById(R.id.con_chat_content);
		// bubbleLayout is an inherited field, set here as in the other row types.
		bubbleLayout = (BubbleLayout) findViewById(R.id.text_bubble);

	}

	@Override
	public void inflateLayout() {
		inflater.inflate(R.layout.row_error, this);
	}

	@Override
	public void onContentClick() {
	}

	@Override
	public void bindContent() {
	}

	@Override
	public void onSendSuccess() {
	}

}
