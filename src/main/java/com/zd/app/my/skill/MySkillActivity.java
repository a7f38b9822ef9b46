/*
 * Lets the user pick, add and save their skills. initData uses views and the adapter that initView
 * sets up, so initView must run first. initData then starts two repository requests, one for base
 * skills and one for the skills the user already has. Each successful reply sets its flag, and
 * onGetData merges both lists into mSkillBeanList only once both flags are set. Grid taps toggle
 * isHas or show and hide the add row, and addSkill appends a typed name. saveSkill sends the names
 * marked isHas == 1 and closes the screen on success.
 */
package com.zd.app.my.skill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zd.app.mall.BaseActivity;
import com.zd.app.my.skill.bean.SkillBean;
import com.zd.app.ui.view.NoScrollGridView;
import com.zd.app.ui.view.TitleBarView;
import com.zongdashangcheng.app.R;

import lib.core.app.widget.dialog.LoadingDialog;
import com.zd.app.my.skill.adapter.SkillAdapter;
import lib.app.common.module.skill.repository.SkillRepository;
import lib.app.common.module.skill.watcher.SkillInputWatcher;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySkillActivity extends BaseActivity{
    public final String TAG = "MySkillActivity";
    @BindView(R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.skills_gv)
    public NoScrollGridView mSkillsGv;
    @BindView(R.id.input_skill_etv)
    public EditText mInputSkillEtv;
    @BindView(R.id.add_skill_btn)
    public Button mAddSkillBtn;
    /**
     * Holder returned by ButterKnife.bind in initView; onDestroy unbinds it, which clears the
     * bound view fields.
     */
    public Unbinder mUnbinder;
    /**
     * Created in initData before getSkillsData runs, because getSkillsData shows it straight away.
     */
    public LoadingDialog mLoading;
    public SkillAdapter mSkillAdapter;

    public SkillRepository mRepository = SkillRepository.getInstance();
    //已拥有的技能 + 基础技能
    public List<SkillBean> mSkillBeanList = new ArrayList<>();
    /**
     * Each flag is set true only when its request succeeds. onGetData merges only after both are
     * true, so if either request fails the grid is never filled.
     */
    public boolean mHasGetBaseSkill = false, mHasGetCanSkill = false;
    //基础技能
    public List<SkillBean> mBaseSkillBeanList = new ArrayList<>();
    //已拥有的技能
    public List<SkillBean> mCanSkillBeanList = new ArrayList<>();

    public InputMethodManager managerInput;
    @BindView(R.id.add_ly)
    public LinearLayout mAddLy;
    public final int MAX_NUM = 6;

    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_skill);
    }

    @Override
    public void initView() {
        super.initView();

        mUnbinder = ButterKnife.bind(this);
        // The adapter is given mSkillBeanList. Later code fills that list in place and then calls
        // notifyDataSetChanged instead of building a new adapter.
        mSkillAdapter = new SkillAdapter(this, mSkillBeanList);
        mSkillsGv.setAdapter(mSkillAdapter);

    }

    private void getSkillsData(){
        // Clearing all three lists and both flags lets a repeated call rebuild the grid from
        // scratch rather than append duplicates.
        mSkillBeanList.clear();
        mBaseSkillBeanList.clear();
        mCanSkillBeanList.clear();
        mHasGetBaseSkill = false;
        mHasGetCanSkill = false;
        mLoading.show();
        // The two requests are independent and the code does not assume which reply comes first.
        // Each callback adds its own list and then calls onGetData, which returns early until the
        // other reply has arrived.
        mRepository.getBaseSkills(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()){
                mHasGetBaseSkill = true;
                // A null or empty data list still counts as success: the flag is set, and the
                // merge runs with nothing added from this side.
                if (result.getData() != null && result.getData().size()>0){
                    mBaseSkillBeanList.addAll(result.getData());
                }
                onGetData();
            }else {
                showErrorResult(result);
            }
        });

        mRepository.getCanSkills(null, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()){
                mHasGetCanSkill = true;
                if (result.getData() != null && result.getData().size()>0){
                    mCanSkillBeanList.addAll(result.getData());
                }
                onGetData();
            }else {
                showErrorResult(result);
            }
        });
    }

    /**
     * Merges base and owned skills so each shared name appears once. Example: base [A, B] and
     * owned [B, C] give [A, B(isHas 1), C(isHas 1)], because the owned B is dropped and the base B
     * is marked as selected.
     */
    private void onGetData(){
        if (!mHasGetCanSkill || !mHasGetBaseSkill){
            return;
        }
        // Every owned skill is marked selected, so it shows as checked and is saved unless the
        // user unticks it.
        if (mCanSkillBeanList.size()>0){
            for (int i=0; i<mCanSkillBeanList.size(); i++){
                mCanSkillBeanList.get(i).isHas = 1;
            }
        }

        if(mCanSkillBeanList.size()>0 && mBaseSkillBeanList.size()>0){
            List<SkillBean> samelist = new ArrayList<>();
            //查看基础技能是否包含已拥有的技能
            for (int i=0; i<mBaseSkillBeanList.size(); i++){
                SkillBean b1 = mBaseSkillBeanList.get(i);
                for (int j=0; j<mCanSkillBeanList.size(); j++){
                    SkillBean b2 = mCanSkillBeanList.get(j);
                    b2.isHas = 1;
                    // Entries with a null or empty name on either side never match.
                    if (!TextUtils.isEmpty(b2.name) && !TextUtils.isEmpty(b1.name)){
                        if (b2.name.equals(b1.name)){
                            //标记基础技能中包含已拥有技能
                            b1.isHas = 1;
                            samelist.add(b2);
                            // break stops at the first owned skill with that name, so at most one
                            // owned duplicate is recorded per base skill.
                            break;
                        }
                    }
                }
            }
            //删除基础技能中相同的已拥有技能
            if(samelist.size()>0) {
                // Removing the matched owned entries leaves each shared name only once, as the
                // base copy that now carries isHas = 1.
                mCanSkillBeanList.removeAll(samelist);
            }
            //技能list
            mSkillBeanList.addAll(mBaseSkillBeanList);
            mSkillBeanList.addAll(mCanSkillBeanList);
        }else {
            if (mBaseSkillBeanList.size()>0) {
                mSkillBeanList.addAll(mBaseSkillBeanList);
            }
            if (mCanSkillBeanList.size()>0) {
                mSkillBeanList.addAll(mCanSkillBeanList);
            }
        }
        mSkillAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData(){
        super.initData();
        mLoading = new LoadingDialog(this, getString(R.string.hold_on));
        managerInput = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        //设置标题栏listener
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onSaveClick() {
                saveSkill();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // A position equal to the list size lies past the last skill. It is treated as the add
        // cell and toggles the add row without reading the list.
        mSkillsGv.setOnItemClickListener((parent, view, position, id) -> {
            if (position == mSkillBeanList.size()){
                if (mAddLy != null && mAddLy.getVisibility() == View.VISIBLE){
                    mAddLy.setVisibility(View.GONE);
                }else {
                    mAddLy.setVisibility(View.VISIBLE);
                }
            }else {
                SkillBean bean = mSkillBeanList.get(position);
                // Entries without a name are ignored. Any other entry flips isHas between 0 and 1;
                // for example, a selected skill (1) becomes 0 and is then left out by saveSkill.
                if (bean != null && !TextUtils.isEmpty(bean.name)){
                    if (bean.isHas == 1){
                        bean.isHas = 0;
                    }else {
                        bean.isHas = 1;
                    }
                    mSkillAdapter.notifyDataSetChanged();
                }
            }
        });
        mAddSkillBtn.setOnClickListener(v -> addSkill());
        mInputSkillEtv.addTextChangedListener(new SkillInputWatcher(this, mInputSkillEtv, mAddSkillBtn));
        //获得技能数据
        getSkillsData();
    }

    /**
     * 添加到技能列表
     */
    private void addSkill(){
        // Input is trimmed, so "  Java " is added as "Java", and blank input only shows the hint
        // message.
        String skillstr = mInputSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(skillstr)){
            showResult(getString(R.string.skill_input_hint));
            return;
        }
        // The match is exact and case-sensitive across every current name, so "java" is still
        // accepted when "Java" exists.
        for (SkillBean s : mSkillBeanList){
            if (!TextUtils.isEmpty(s.name) && s.name.equals(skillstr)){
                showResult(getString(R.string.skill_add_error_df));
                return;
            }
        }
        if (mSkillBeanList != null){
            SkillBean bean = new SkillBean();
            bean.name = skillstr;
            // A new skill starts selected so that saveSkill includes it. It exists only in memory
            // until the save succeeds.
            bean.isHas = 1;
            mSkillBeanList.add(bean);
            mSkillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存用户技能
     */
    private void saveSkill(){
        // Builds a comma-separated list of selected names. Example: A and C selected gives "A,C,",
        // and the trailing comma is cut below to give "A,C".
        String skillstr = "";
        for (SkillBean s : mSkillBeanList){
            if (!TextUtils.isEmpty(s.name)&&s.isHas == 1){
                skillstr = skillstr + s.name + ",";
            }
        }
        // With nothing selected, an error message is shown and no request is sent.
        if (TextUtils.isEmpty(skillstr)){
            showResult(getString(R.string.skill_save_error));
            return;
        }
        if (skillstr.endsWith(",")){
            skillstr = skillstr.substring(0, skillstr.length()-1);
        }
        Logger.d("log", "to save skills="+skillstr);
        Map<String, String> params = new HashMap<>();
        params.put("skill_str", skillstr);
        mLoading.show();

        // On success the screen closes. On failure it stays open with the selections kept, so the
        // user can save again.
        mRepository.saveSkills(params, result -> {
            mLoading.dismiss();
            if (result != null && result.isSuccess()){
                showResult(getString(R.string.my_skill_sava_success));
                finish();
            }else {
                showErrorResult(result);
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On every finger-down in the window, the keyboard is hidden from the focused view before
        // the touch is passed on. The event still reaches the views because super is always
        // called.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                managerInput.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never ran and no binding was made.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

    }
}
