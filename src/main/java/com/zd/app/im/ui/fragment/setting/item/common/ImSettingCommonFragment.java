/*
 * Shows the common settings screen: a title bar whose back action closes the host activity, and
 * language, font and picture/video rows bound from the layout. It reads the ImSetting object from
 * AppContext when bundle data is parsed, but it creates no presenter and attaches no listeners to
 * the three rows.
 */
package com.zd.app.im.ui.fragment.setting.item.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.mvp.base.MvpView;
import app.chat.setting.misc.MiscSettingView;
import core.shared.app.im.AppContext;

public class ImSettingCommonFragment extends BaseFragment<MiscSettingView> implements MvpView<MiscSettingView> {

    @BindView(R2.id.im_setting_common_topbar)
    public TopBackBar mImSettingCommonTopbar;
    @BindView(R2.id.im_setting_common_lang)
    public TextView mImSettingCommonLang;
    @BindView(R2.id.im_setting_common_font)
    public TextView mImSettingCommonFont;
    @BindView(R2.id.im_setting_common_pic_video)
    public TextView mImSettingCommonPicVideo;

    public ImSetting mImSetting;

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(isArrayString);
        mImSetting = AppContext.getInstance().getImSetting();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_common, container, false);
        // The returned Unbinder is kept so the bindings can be released later; calling it sets all
        // four view fields back to null.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        mImSettingCommonTopbar.setBackTitle(R.string.im_seeting_msg_common, R.color.default_text_color,
                v -> mActivity.finish());
    }

    @Override
    public void initEvents() {

    }
}
