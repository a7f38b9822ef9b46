/*
 * Lets the user pick three security questions from a server-supplied list, give an answer to each,
 * and submit them. onCreate reads a "code" intent extra, and initData fetches the default question
 * list, turning each string into a BottomListItemBean. The bottom dialog is built only when that
 * list is non-empty. Each of the three choose buttons points the shared textView field at one
 * question field before opening the dialog, so the picked title lands in that field. The submit
 * button checks that every question and answer is filled in and that the questions differ, then
 * sends them as JSON with the username and code. On status 1 it marks the current user as having
 * set questions and closes; every subscription is added to mDisposable, which onDestroy disposes.
 */
package com.zd.app.my.settingsecurity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.app.base.fragment.mall.model.BaseEntity;
import com.zd.app.mall.BaseActivity;
import com.zd.app.pojo.BottomListItemBean;
import com.zd.app.pojo.QuestionBean;
import com.zd.app.ui.view.BottomListDialog;
import com.zongdashangcheng.app.R;

import lib.core.app.AccountManager;
import app.net.error.BaseObserver;
import app.mall.api.UserApiRepository;
import app.shop.ui.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SettingSecurityActivity extends BaseActivity {
    /**
     * Filled from the server response in initData, and a dialog position is used directly as an
     * index into this list.
     */
    public List<BottomListItemBean> mibaoList = new ArrayList<>();
    /**
     * Stays null until initData receives a non-empty list, so until then the choose buttons show
     * nothing.
     */
    public BottomListDialog sexDoalog;
    @BindView(R.id.imgBack)
    public ImageView imgBack;

    @BindView(R.id.ask1)
    public EditText ask1;
    @BindView(R.id.ask2)
    public EditText ask2;
    @BindView(R.id.ask3)
    public EditText ask3;

    @BindView(R.id.daan1)
    public EditText daan1;
    @BindView(R.id.daan2)
    public EditText daan2;
    @BindView(R.id.daan3)
    public EditText daan3;
    public UserApiRepository mApi = new UserApiRepository();
    /**
     * Both BaseObserver instances are given this container, so disposing it in onDestroy cancels
     * any request still in flight.
     */
    public CompositeDisposable mDisposable = new CompositeDisposable();

    public Gson gson = new Gson();

    /**
     * Raw question strings parsed from the response, kept only as the source for mibaoList.
     */
    public List<String> mibaoStr;
    // The question field that receives the item picked in the dialog
    public TextView textView;

    /**
     * Sent as the "code" request parameter on submit.
     */
    public String code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getStringExtra returns null when the extra is absent, which replaces the empty
            // default and is then sent as null.
            code = getIntent().getStringExtra("code");
        } catch (Exception e) {
        }
        setView(R.layout.activity_setting_security);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Binding goes through SettingSecurityActivity_ViewBinding, which fills the view fields
        // and wires every click to onViewClicked; nothing may touch those fields before this call.
        ButterKnife.bind(this);
    }

    /**
     * The listener reads textView when an item is clicked rather than when the dialog is built, so
     * a single dialog serves all three question fields.
     */
    private void initPop() {
        sexDoalog = new BottomListDialog(SettingSecurityActivity.this, "请选择密保问题", mibaoList);
        sexDoalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(mibaoList.get(position).title);
                sexDoalog.dismiss();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Map<String, Object> paramMap = new TreeMap<>();
        mApi.getDefaultPasswordQuestion(paramMap).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                    @Override
                    public void handleResult(BaseEntity object) {
                        if (object.getStatus() == 1) {
                            // Round-trips the untyped data through JSON so Gson can rebuild it as
                            // a List<String>.
                            mibaoStr = gson.fromJson(gson.toJson(object.getData()), new TypeToken<List<String>>() {
                            }.getType());
                            // A null or empty list skips initPop and leaves sexDoalog null.
                            if (mibaoStr != null) {
                                if (mibaoStr.size() > 0) {
                                    for (int i = 0; i < mibaoStr.size(); i++) {
                                        BottomListItemBean bean = new BottomListItemBean(mibaoStr.get(i));
                                        mibaoList.add(bean);
                                    }
                                    // Called only after every item is added, because the dialog
                                    // receives mibaoList when it is constructed.
                                    initPop();
                                }
                            }
                        } else {
                            // Any status other than 1 shows the server's info text, and no dialog
                            // is built.
                            ToastUtils.show(object.getInfo());
                        }
                    }
                });
    }

    @OnClick({R.id.imgBack, R.id.register_next, R.id.choose_ask, R.id.choose_ask2, R.id.choose_ask3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.choose_ask:
                // The target field must be set before show(), since the item listener writes into
                // whatever textView holds at that moment.
                textView = ask1;
                if (sexDoalog != null) {
                    sexDoalog.show();
                }
                break;
            case R.id.choose_ask2:
                textView = ask2;
                if (sexDoalog != null) {
                    sexDoalog.show();
                }
                break;
            case R.id.choose_ask3:
                textView = ask3;
                if (sexDoalog != null) {
                    sexDoalog.show();
                }
                break;
            case R.id.register_next:
                String question1 = ask1.getText().toString();
                String question2 = ask2.getText().toString();
                String question3 = ask3.getText().toString();

                String answer1 = daan1.getText().toString();
                String answer2 = daan2.getText().toString();
                String answer3 = daan3.getText().toString();

                // Checks run in field order and the first failure shows a toast and returns, so
                // with answer1 and question2 both empty only the answer1 message appears.
                if (TextUtils.isEmpty(question1)) {
                    ToastUtils.show("请输入问题一");
                    return;
                }
                if (TextUtils.isEmpty(answer1)) {
                    ToastUtils.show("请输入问题一的答案");
                    return;
                }
                if (TextUtils.isEmpty(question2)) {
                    ToastUtils.show("请输入问题二");
                    return;
                }
                if (TextUtils.isEmpty(answer2)) {
                    ToastUtils.show("请输入问题二的答案");
                    return;
                }
                if (TextUtils.isEmpty(question3)) {
                    ToastUtils.show("请输入问题三");
                    return;
                }
                if (TextUtils.isEmpty(answer3)) {
                    ToastUtils.show("请输入问题三的答案");
                    return;
                }


                // Comparison is exact String equality, so "a" and "a " count as different
                // questions.
                if (question2.equals(question1)) {
                    ToastUtils.show("问题1与问题2重复");
                    return;
                }
                if (question1.equals(question3)) {
                    ToastUtils.show("问题1与问题3重复");
                    return;
                }
                if (question2.equals(question3)) {
                    ToastUtils.show("问题2与问题3重复");
                    return;
                }


                if (question2.equals(question1)) {
                    ToastUtils.show("密保问题1与密保问题2重复");
                    return;
                }
                if (question2.equals(question3)) {
                    ToastUtils.show("密保问题1与密保问题2重复");
                    return;
                }


                // Pairs are added in field order, which fixes their order in the JSON array.
                List<QuestionBean> list = new ArrayList<QuestionBean>();
                try {
                    QuestionBean questionBean = new QuestionBean(question1, answer1);
                    list.add(questionBean);
                    questionBean = new QuestionBean(question2, answer2);
                    list.add(questionBean);
                    questionBean = new QuestionBean(question3, answer3);
                    list.add(questionBean);
                } catch (Exception e) {
                }
                // Dismissed in handleResult once the response arrives.
                myProgressDialog.showDialog();
                Map<String, Object> paramMap = new TreeMap<>();
                paramMap.put("username", AccountManager.getInstance().getCurrentUser().getUserName());
                // The whole list goes as one JSON string under "question" rather than as separate
                // parameters.
                paramMap.put("question", gson.toJson(list));
                paramMap.put("code", code);
                mApi.setPasswordQuestion(paramMap).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseEntity>(this, mDisposable) {
                            @Override
                            public void handleResult(BaseEntity object) {
                                myProgressDialog.dismissDialog();
                                if (object.getStatus() == 1) {
                                    ToastUtils.show("设置成功");
                                    // Sets the flag on the in-memory current user before the
                                    // screen closes.
                                    AccountManager.getInstance().getCurrentUser().setIs_set_question(1);
                                    SettingSecurityActivity.this.finish();
                                } else {
                                    ToastUtils.show(object.getInfo());
                                }
                            }
                        });
                break;
        }
    }
}
