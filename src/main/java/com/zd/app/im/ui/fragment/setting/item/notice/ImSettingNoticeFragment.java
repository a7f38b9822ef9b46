/*
 * Runs the chat notification settings screen, with sliding switches for receiving notices, sound
 * and vibration that start from the app-wide notify setting and save changes through the
 * presenter. getBundleData fetches the shared ImSetting object, initViews sets each switch and the
 * visibility of the rows that depend on it, and initEvents adds listeners that change one int flag
 * on ImSetting and pass the whole object to the matching presenter update. The set callbacks flip
 * a switch from its current position and store the result as 1 or 0. Each time the fragment
 * resumes it checks whether the system blocks the app's notifications and, if so, offers to open
 * the app's system settings page.
 */
package com.zd.app.im.ui.fragment.setting.item.notice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.core.app.AccountManager;
import core.shared.app.im.AppContext;
import app.chat.setting.notify.NotifySettingPresenter;
import app.chat.setting.notify.NotifySettingPresenterImpl;
import app.chat.setting.notify.NotifySettingView;
import app.common.core.ui.dialog.ConfirmDialog;
import app.util.Logger;

public class ImSettingNoticeFragment extends BaseFragment<NotifySettingPresenter> implements NotifySettingView {
    @BindView(R2.id.im_setting_notice_topbar)
    public TopBackBar                mImSettingNoticeTopbar;
    @BindView(R2.id.im_setting_notice_receive_silde)
    public SlideSwitchButton         mImSettingNoticeReceiveSilde;
    @BindView(R2.id.im_setting_notice_receive_show_slide)
    public SlideSwitchButton         mImSettingNoticeReceiveShowSlide;
    @BindView(R2.id.im_setting_notice_receive_voice_slide)
    public SlideSwitchButton         mImSettingNoticeReceiveVoiceSlide;
    @BindView(R2.id.im_setting_notice_receive_voice_type)
    public TextView                  mImSettingNoticeReceiveVoiceType;
    @BindView(R2.id.im_setting_notice_receive_shake_slide)
    public SlideSwitchButton         mImSettingNoticeReceiveShakeSlide;
    @BindView(R2.id.im_setting_notice_receive_voice_parent)
    public RelativeLayout            mImSettingNoticeReceiveVoiceParent;
    @BindView(R2.id.common_item_item)
    public LinearLayout              mCommonItemItem;


    /**
     * Shared settings object taken from AppContext in getBundleData; the listeners change its int
     * flags (1 on, 0 off) in place and hand the same object to the presenter, so it must be set
     * before any switch is moved.
     */
    public ImSetting           mImSetting;

    /**
     * Passes this class's fully qualified name to the base-class overload, which builds the intent
     * that opens this screen.
     */
    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context, ImSettingNoticeFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_notice, container, false);
        // Binding right after inflation fills every @BindView field before initViews touches them;
        // the Unbinder is kept in mUnbinder so the views can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // The new instance is not stored here, yet the listeners below call mPresenter, so
        // mPresenter has to be set before a switch is moved.
        new NotifySettingPresenterImpl(this);
        mImSettingNoticeTopbar.setTitleAndBack(R.string.im_seeting_msg_notice, R.color.default_text_color, view -> mActivity.finish());
        // mCommonItemItem follows the same notice flag as this switch, so when notices start
        // disabled that group starts hidden, and the sound row follows the voice flag.
        mImSettingNoticeReceiveSilde.setDefaultState(AppContext.getInstance().getNotifySetting().isNoticeEnabled());
        mImSettingNoticeReceiveVoiceParent.setVisibility(AppContext.getInstance().getNotifySetting().isVoiceEnabled() ? View.VISIBLE : View.GONE);
        mCommonItemItem.setVisibility(AppContext.getInstance().getNotifySetting().isNoticeEnabled() ? View.VISIBLE : View.GONE);
        mImSettingNoticeReceiveVoiceSlide.setDefaultState(AppContext.getInstance().getNotifySetting().isVoiceEnabled());
        mImSettingNoticeReceiveShakeSlide.setDefaultState(AppContext.getInstance().getNotifySetting().isVibrateEnabled());
    }

    @Override
    public void initEvents() {
        // b is the switch's new position: true shows mCommonItemItem and stores rNotice as 1,
        // false hides it and stores 0, then the whole setting goes to updateNotice.
        mImSettingNoticeReceiveSilde.setSlideListener((b, view) -> {
            mCommonItemItem.setVisibility(b ? View.VISIBLE : View.GONE);
            mImSetting.rNotice = b ? 1 : 0;
            mPresenter.updateNotice(mImSetting);
        });
        mImSettingNoticeReceiveShowSlide.setSlideListener((b, view) -> {
        });
        mImSettingNoticeReceiveVoiceSlide.setSlideListener((b, view) -> {
            // The sound row is shown only while the voice switch is on, matching how initViews
            // sets it.
            mImSettingNoticeReceiveVoiceParent.setVisibility(b ? View.VISIBLE : View.GONE);
            mImSetting.voiceAvailable = b ? 1 : 0;
            mPresenter.updateVoice(mImSetting);
        });
        mImSettingNoticeReceiveShakeSlide.setSlideListener((b, view) -> {
            mImSetting.vibrateAvailable = b ? 1 : 0;
            // Logs the vibrate and voice flags currently held by the notify setting, read before
            // updateVibrate is called.
            Logger.log(AppContext.TAG, AppContext.getInstance().getNotifySetting().isVibrateEnabled() + "====\t\t\t\t\t======" + AppContext.getInstance().getNotifySetting().isVoiceEnabled());
            mPresenter.updateVibrate(mImSetting);
        });
        mImSettingNoticeReceiveVoiceParent.setOnClickListener(v -> {
        });
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(isArrayString);
        // The setting comes from the app-wide AppContext rather than from the bundle; the super
        // call still lets the base class handle the arguments.
        mImSetting = AppContext.getInstance().getImSetting();
    }

    @Override
    public void setrNotice() {
        // Inverts the switch: sNotice is 1 when the switch is now closed and 0 when it is open, so
        // an open switch ends closed, rNotice becomes 0 and mCommonItemItem is hidden.
        int sNotice = !mImSettingNoticeReceiveSilde.isOpen() ? 1 : 0;
        mImSetting.rNotice = sNotice;
        mImSettingNoticeReceiveSilde.setDefaultState(sNotice == 1);
        mCommonItemItem.setVisibility(sNotice == 1 ? View.VISIBLE : View.GONE);

    }

    public void setsNotice() {
        // Only flips the show switch on screen; no ImSetting field or presenter call is involved.
        mImSettingNoticeReceiveShowSlide.setDefaultState(!mImSettingNoticeReceiveShowSlide.isOpen());
    }

    @Override
    public void setvoiceAvailable() {
        // Same inversion as setrNotice: a closed voice switch gives 1, it is stored in
        // voiceAvailable and the switch is redrawn open.
        int voiceAvailable = !mImSettingNoticeReceiveVoiceSlide.isOpen() ? 1 : 0;
        mImSetting.voiceAvailable = voiceAvailable;
        mImSettingNoticeReceiveVoiceSlide.setDefaultState(voiceAvailable == 1);
    }

    @Override
    public void setvibrateAvailable() {
        // A closed vibration switch gives 1 and an open one 0; the value goes into
        // vibrateAvailable and the switch is redrawn to match.
        int vibrateAvailable = !mImSettingNoticeReceiveShakeSlide.isOpen() ? 1 : 0;
        mImSetting.vibrateAvailable = vibrateAvailable;
        mImSettingNoticeReceiveShakeSlide.setDefaultState(vibrateAvailable == 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking on every resume repeats the test when the user comes back from the system
        // settings page opened below.
        checkSysNotification();
    }

    /**
     * 检测系统是否禁用通知
     */
    private void checkSysNotification() {
        NotificationManagerCompat notification = NotificationManagerCompat.from(AccountManager.getInstance().getContext());
        // NotificationManagerCompat reports false when the user has turned off notifications for
        // this app in system settings.
        boolean isOpened = notification.areNotificationsEnabled();
        if (!isOpened) {
            ConfirmDialog dialog = new ConfirmDialog(getContext(), "App已被禁用了通知功能，请开启后继续使用");
            dialog.setButtonListener(new ConfirmDialog.ButtonListener() {
                @Override
                public void onConfirm() {
                    Intent localIntent = new Intent();
                    // This action with a package URI opens the system details page for this app,
                    // where notifications can be turned back on.
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", AccountManager.getInstance().getPackageName(), null));
                    startActivity(localIntent);
                    // The dialog is dismissed after startActivity; the check runs again when the
                    // screen resumes.
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    // Cancelling closes the hosting activity, so this screen stays open only once
                    // the dialog is confirmed or notifications are already allowed.
                    mActivity.finish();
                }
            });
            dialog.show();
        }
    }
}
