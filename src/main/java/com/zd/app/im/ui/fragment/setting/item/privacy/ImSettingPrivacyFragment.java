/*
 * Runs the chat privacy settings screen: after the layout is inflated and its views are bound,
 * initViews gives the top bar its title and a back action that finishes the hosting activity.
 * getBundleData reads the shared ImSetting from AppContext, the same way the notice screen does.
 */
package com.zd.app.im.ui.fragment.setting.item.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.mvp.base.MvpView;
import app.chat.setting.extras.ExtrasSettingView;
import core.shared.app.im.AppContext;

public class ImSettingPrivacyFragment extends BaseFragment<ExtrasSettingView> implements MvpView<ExtrasSettingView> {


    @BindView(R2.id.im_setting_privacy_topbar)
    public TopBackBar              mImSettingPrivacyTopbar;
    @BindView(R2.id.im_setting_privacy_blcaklist)
    public TextView                mImSettingPrivacyBlcaklist;
    public ImSetting         mImSetting;

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(isArrayString);
        // Taken from the app-wide AppContext, not from the fragment arguments.
        mImSetting = AppContext.getInstance().getImSetting();
    }

    @Override
    public void initViews() {
        mImSettingPrivacyTopbar.setTitleAndBack(R.string.im_seeting_msg_privacy, R.color.default_text_color, view -> mActivity.finish());
    }

    @Override
    public void initEvents() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_privacy, container, false);
        // Binding here fills the top bar field before initViews uses it; mUnbinder keeps the
        // handle for releasing the views.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
}
