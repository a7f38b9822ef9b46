/*
 * Hosts the skill center screen: it sets the layout and places a single SkillCenterFragment in
 * skill_fragment_container.
 */
package com.zd.app.my.skill;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zd.app.mall.BaseActivity;
import com.zongdashangcheng.app.R;

/**
 * 技能中心
 */
public class SkillCenterActivity extends BaseActivity{

    public Fragment mFragment;

    @Override
    public void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_skill_center);
        FragmentManager fm = getSupportFragmentManager();
        // Reuse the existing Fragment or create a new one to be placed in the activity layout
        mFragment = fm.findFragmentById(R.id.skill_fragment_container);
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // it is reused rather than created again.
        if (mFragment == null) {
            mFragment = new SkillCenterFragment();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in,
                R.anim.fade_out, R.anim.fragment_open, R.anim.fragment_close);
        // The fragment's simple class name is used as its tag.
        transaction.replace(R.id.skill_fragment_container, mFragment, mFragment.getClass()
                .getSimpleName());
        // The transaction is committed even if state was already saved, at the risk of it being
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

}
