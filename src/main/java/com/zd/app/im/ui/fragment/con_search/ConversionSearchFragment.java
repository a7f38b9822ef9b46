/*
 * Searches the message history of one conversation and pages through the hits. The conversation id
 * comes from the fragment's parameter data. One message list is shared by the presenter and the
 * list adapter. The buttons ask the presenter for a search, a later page or an earlier page, using
 * the time of a message already in that list, and showData then refreshes the list.
 */
package com.zd.app.im.ui.fragment.con_search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;
import com.zd.im.chat.XsyMessage;

import app.im.search.presenter.ConversationSearchPresenter;
import app.im.search.presenter.ConversationSearchPresenterImpl;
import app.im.search.presenter.ConversationSearchView;
import app.im.search.adapter.SearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录搜索界面
 */
public class ConversionSearchFragment extends BaseFragment<ConversationSearchPresenter> implements ConversationSearchView {
	@BindView(R2.id.con_search_txt)
	public EditText mConSearchTxt;
	@BindView(R2.id.con_search_clear)
	public ImageButton mConSearchClear;
	@BindView(R2.id.con_search_cancel)
	public TextView mConSearchCancel;
	@BindView(R2.id.con_search_list)
	public ListView mConSearchList;
	@BindView(R2.id.con_search_back)
	public ImageButton mConSearchBack;

	@BindView(R2.id.page_up)
	public TextView mPageUp;
	@BindView(R2.id.page_down)
	public TextView mPageDown;

	public List<XsyMessage> mEMMessages;

	public String mConversionId;

	public SearchResultAdapter mConSearchAdapter;

	@Override
	public void initEvents() {
		mConSearchBack.setOnClickListener(v -> {
			mActivity.finish();
		});

		mConSearchCancel.setOnClickListener(v -> {
			mPresenter.loadMessages(mConversionId, mConSearchTxt.getText().toString().trim());
		});

		mPageUp.setOnClickListener(v-> {
			int size = mEMMessages.size();
			// Needs at least two hits: with 50 hits, the time of index 48 anchors the search for
			// later messages.
			if(size > 1) {
				hasUp = true;
				XsyMessage message = mEMMessages.get(size -2);
				mPresenter.searchLater(mConversionId, mConSearchTxt.getText().toString().trim(), message.getMsgTime());
			}
		});

		mPageDown.setOnClickListener(v-> {
			int size = mEMMessages.size();
			// Paging earlier works only on a full batch of 50 or after a page up; with one hit
			// index 0 is the anchor, otherwise index 1.
			if(size == 50 || hasUp) {
				if (size > 0) {
					hasUp = false;
					XsyMessage message;
					if (size > 1) {
						message = mEMMessages.get(1);
					} else {
						message = mEMMessages.get(0);
					}
					mPresenter.searchEarlier(mConversionId, mConSearchTxt.getText().toString().trim(), message.getMsgTime());
				}
			}
		});
	}

	@Override
	public void getBundleData(boolean isArrayString) {
		super.getBundleData(true);
		// Any non-String parameter leaves mConversionId null.
		if(mParamData instanceof  String) {
			mConversionId = (String)mParamData;
		}
	}

	@Override
	public void initViews() {

		mEMMessages = new ArrayList<XsyMessage>();

		// The presenter and the adapter are handed the same list instance, so the adapter renders
		// whatever the presenter leaves in it once showData runs.
		new ConversationSearchPresenterImpl(this, (ArrayList<XsyMessage>) mEMMessages);
		mConSearchAdapter = new SearchResultAdapter(mEMMessages, mActivity, mPresenter);
		mConSearchList.setAdapter(mConSearchAdapter);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversion_search, container, false);
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void showData() {
		mConSearchAdapter.notifyDataSetChanged();
	}


	/**
	 * Set by page up and cleared by page down; it lets page down work even when the current batch
	 * holds fewer than 50 hits.
	 */
	public boolean hasUp = false;		// 是否点击搜索后面的上一页
}
