/*
 * Shows a paged, searchable list of skill center entries with pull-to-refresh and load-more.
 * onActivityCreated finds the views, wires the listeners, starts an automatic refresh and
 * subscribes to the event bus. The refresh listeners, search results and event-bus signals reset
 * or advance mNowPage and load data through getData or the layout's autoRefresh. mNowPage and
 * mKeyWords are the state shared between those listeners and getData. Request and event
 * subscriptions are collected in mDisposable and disposed in onDestroyView.
 */
package com.zd.app.my.skill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.zd.app.ActivityRouter;
import com.zd.app.my.skill.bean.SkillCenterBean;
import com.zd.app.my.skill.bean.SkillCenterDataBean;
import com.zd.app.my.view.NoDataView;
import com.zd.app.ui.view.PullToRefreshLayout;
import com.zd.app.ui.view.PullableListView;
import com.zongdashangcheng.app.R;

import app.util.Logger;
import app.util.RxSchedulers;
import app.core.base.EventBus;
import com.zd.app.my.skill.adapter.SkillCenterListAdapter;
import app.ui.callback.IntHolder;
import lib.app.common.module.skill.repository.SkillRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillCenterFragment extends Fragment{
    public final String TAG = "SkillCenterFragment";
    public View mRootView;
    public PullToRefreshLayout mRefreshLayout;
    public PullableListView mListView;
    public SkillCenterListAdapter mAdapter;
    public List<SkillCenterBean> mCenterBeanList = new ArrayList<>();

    /**
     * Set in initEvent to one third of the display height. A change in the root layout's height
     * larger than this is read as the keyboard opening or closing.
     */
    public int mKeyHeight = 0;

    // 键盘控制管理类
    public InputMethodManager mInputMethodManager;

    /**
     * The page to request; 1 is the first page. Refresh and search results reset it, load-more
     * advances it, and getData replaces it or steps it back.
     */
    public int mNowPage = 1;
    public SkillRepository mRepository = SkillRepository.getInstance();
    public NoDataView mEmptyView;
    /**
     * A single Toast is reused, so a new message replaces the shown text instead of queueing
     * another toast.
     */
    public Toast mToast;

    public ImageView mBack;
    public LinearLayout mSearch;
    public EditText mSearchText;
    public TextView mExchangeBtn;
    public View mContentView;

    /**
     * The last keyword returned by the search screen. While it is null or empty, getData sends no
     * keywords parameter.
     */
    public String mKeyWords;
    public final int REQUEST_CODE_SEARCH = 100;

    /**
     * Created lazily by addSubscription. It holds the event-bus subscription and every getData
     * request.
     */
    public CompositeDisposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_skill_center, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initEvent, which uses the views that initView finds.
        initView();
        initEvent();

        addSubscription(subscribeEvents());
    }

    private void initView(){
        mRefreshLayout = (PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view);
        mListView = (PullableListView) mRootView.findViewById(R.id.list_view);
        mBack  = mRootView.findViewById(R.id.back);
        mSearch  = mRootView.findViewById(R.id.search);
        mSearchText = mRootView.findViewById(R.id.seach_text);
        mExchangeBtn = mRootView.findViewById(R.id.exchange);
        mEmptyView = mRootView.findViewById(R.id.empty_view);
        mContentView = mRootView.findViewById(R.id.content_view);
    }

    private void initEvent(){
        mKeyHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight()/3;
        mRootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Example: on a 1920-pixel display mKeyHeight is 640. If the root's bottom drops from
            // 1800 to 1000, the drop of 800 exceeds 640 and counts as the keyboard opening; rising
            // back by that much counts as closing. A zero bottom on either side is ignored.
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > mKeyHeight)){
                // 键盘打开
            }else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > mKeyHeight)){
                // 键盘隐藏
                mAdapter.onKeyboardHidden();
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // The empty view's exchange action and mExchangeBtn both open ExChangeSkillActivity.
        mEmptyView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onExchangeClick() {
                Intent intent = new Intent(getActivity(), ExChangeSkillActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {

            }
        });

        mBack.setOnClickListener(v -> getActivity().finish());

        mExchangeBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ExChangeSkillActivity.class);
            startActivity(intent);
        });

        //搜索
        mSearchText.setOnClickListener(v -> startToSearch());
        mSearch.setOnClickListener(v -> startToSearch());

        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down resets to page 1 and asks getData to replace the list (isAll true).
                mNowPage = 1;
                getData(true, mKeyWords);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request. On success it is replaced by the
                // server's current_page; on failure it is stepped back.
                mNowPage++;
                getData(false, mKeyWords);
            }
        });

        mAdapter = new SkillCenterListAdapter(getContext(), mCenterBeanList);
        mListView.setAdapter(mAdapter);

        mRefreshLayout.autoRefresh();
    }

    private void startToSearch(){
        // The search screen is reached through ActivityRouter by class name with type "skill". The
        // current text is passed as "key" only if it is not blank, and the result comes back to
        // onActivityResult under REQUEST_CODE_SEARCH.
        Intent intent = ActivityRouter.getIntent(getActivity(), "com.zd.app.mall.Search");
        intent.putExtra("showPop", false);
        intent.putExtra("type", "skill");
        String text = mSearchText.getText().toString().trim();
        if (!TextUtils.isEmpty(text)){
            intent.putExtra("key", text);
        }
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    /**
     * isAll true is a full reload: the list is cleared when the reply arrives, whatever the
     * outcome, so a failed reload ends on the empty view. isAll false appends one page to the
     * existing list.
     */
    private void getData(boolean isAll, String key){
        Map<String,String> params = new HashMap<>();
        params.put("page", String.valueOf(mNowPage));
        if (!TextUtils.isEmpty(key)){
            params.put("keywords", key);
        }
        // Held in mDisposable, so a reply that comes after the view is gone is dropped.
        addSubscription(mRepository.getCenterSkills(params, result -> {
            // One callback serves both refresh and load-more, so both indicators are stopped on
            // every reply.
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.finishLoadMore(0);
            if (isAll){
                mCenterBeanList.clear();
            }
            if (result != null && result.isSuccess()){
                SkillCenterDataBean data = result.getData();
                if (data != null && data.data.size() > 0){
                    mNowPage = data.current_page;
                    mCenterBeanList.addAll(data.data);
                }else {
                    // An empty page leaves mNowPage as it was set before the request. Only
                    // load-more shows a no-more message; an empty reload just shows the empty
                    // view.
                    if (!isAll){
                        showResult(R.string.skill_exchange_has_no);
                    }
                }
            }else {
                if (!isAll){
                    mNowPage--;
                }
                // The server's info text is preferred, and a generic string is shown when there is
                // none.
                if (result != null && !TextUtils.isEmpty(result.getInfo())){
                    showResult(result.getInfo());
                }else {
                    showResult(R.string.skill_center_get_error);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Visibility follows the list size after the update, so the empty view appears
            // whenever nothing is loaded.
            if (mCenterBeanList.size() > 0){
                mEmptyView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
            }else {
                mEmptyView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
            }
        }));
    }

    private void showResult(@StringRes int strId){
        showResult(getString(strId));
    }

    private void showResult(String text) {
        // Empty text is ignored. The shared toast is created on first use with the fragment's
        // activity.
        if (!TextUtils.isEmpty(text)) {
            if (mToast == null) {
                mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        }
    }

    /**
     * 添加rxjava事件订阅
     *
     * @param disposable 事件订阅
     */
    public final void addSubscription(Disposable disposable) {
        // A null disposable is skipped, so callers can pass a subscription straight in without
        // checking it.
        if (disposable == null) {
            return;
        }

        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }

        mDisposable.add(disposable);
    }

    /**
     * Subscribes to the app-wide event bus through the shared scheduler transform, sending events
     * to succeed and errors to failure. onActivityCreated adds the returned Disposable to
     * mDisposable.
     */
    public final Disposable subscribeEvents() {
        return EventBus.getDefault().toObservable()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::succeed, this::failure);
    }

    public void succeed(Object obj) {
        // Only an IntHolder carrying 8 triggers a reload; all other events are ignored. The reload
        // uses autoRefresh when the layout exists and otherwise calls getData for a full reload.
        if (obj instanceof IntHolder){
            int id = ((IntHolder) obj).value;
            if (id == 8){
                if (mRefreshLayout != null){
                    mRefreshLayout.autoRefresh();
                }else {
                    getData(true, mKeyWords);
                }
            }
        }
    }

    public void failure(Throwable throwable) {
        Logger.e(TAG, Log.getStackTraceString(throwable));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((resultCode == Activity.RESULT_OK) && requestCode == REQUEST_CODE_SEARCH && data != null){
            String key = data.getStringExtra("keyword");
            // A null keyword is treated as empty, which clears the search box and reloads from
            // page 1 with no keywords.
            if (key == null){
                key = "";
            }
            mSearchText.setText(key);
            mKeyWords = key;
            mNowPage = 1;
            if (mRefreshLayout != null){
                mRefreshLayout.autoRefresh();
            }else {
                getData(true, key);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            // Disposing drops pending getData replies and the bus subscription once the views are
            // gone. In RxJava, a disposed CompositeDisposable also disposes anything added to it
            // afterwards.
            mDisposable.dispose();
        }
    }

}
