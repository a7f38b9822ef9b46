/*
 * Runs the do-not-disturb settings screen. A switch turns the quiet window on or off, and two
 * rows, shown only while it is on, open time pickers for its start and end. Times are kept as
 * seconds since midnight in the ImSetting object, and each change goes through setTime or the
 * switch-off branch before the presenter's saveSetting call. On first show the displayed times
 * come from AppContext's settings; after a pick they come from the chosen hour and minute,
 * labelled early morning, morning, afternoon or night.
 */
package com.zd.app.im.ui.fragment.setting.item.disturb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.SlideSwitchButton;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImSetting;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import app.util.Logger;
import core.shared.app.im.AppContext;
import app.chat.setting.general.GeneralSettingPresenter;
import app.chat.setting.general.GeneralSettingView;
import app.chat.setting.general.GeneralSettingPresenterImpl;
import core.shared.app.im.util.DateUtils;

import java.util.Calendar;

public class ImSettingDisturbFragment extends BaseFragment<GeneralSettingPresenter> implements GeneralSettingView {

    public static final String TAG = "ImSettingDisturbFragment";

    @BindView(R2.id.im_setting_disturb_topbar)
    public TopBackBar mImSettingDisturbTopbar;
    @BindView(R2.id.im_setting_disturb_tips)
    public TextView mImSettingDisturbTips;
    @BindView(R2.id.im_setting_disturb_slide)
    public SlideSwitchButton mImSettingDisturbSlide;
    @BindView(R2.id.im_setting_disturb_time_begin)
    public TextView mImSettingDisturbTimeBegin;
    @BindView(R2.id.im_setting_disturb_time_end)
    public TextView mImSettingDisturbTimeEnd;
    @BindView(R2.id.im_setting_time_begin_p)
    public RelativeLayout mImSettingTimeBeginP;
    @BindView(R2.id.im_setting_time_end_p)
    public RelativeLayout mImSettingTimeEndP;

    public ImSetting mImSetting;
    /**
     * Seconds since midnight of the window last saved from this screen.
     */
    public long mBeginTime;
    /**
     * End of the same window, in the same units as mBeginTime.
     */
    public long mEndTime;

    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, ImSettingDisturbFragment.class.getName());
    }

    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(isArrayString);
        mImSetting = AppContext.getInstance().getImSetting();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_setting_disturb, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // The presenter is not stored here; saveSetting is called through mPresenter, which must
        // be set before the switch or the pickers are used.
        new GeneralSettingPresenterImpl(this);
        mImSettingDisturbTopbar.setBackTitle(R.string.im_seeting_msg_not_disturb, R.color.default_titlebar_left_color,
                v -> mActivity.finish());
        mImSettingDisturbSlide.setDefaultState(AppContext.getInstance().getSetting().isDisturb());
        // Both time rows follow the saved switch state, so they stay hidden while not-disturb is
        // off.
        mImSettingTimeBeginP.setVisibility(AppContext.getInstance().getSetting().isDisturb() ? View.VISIBLE : View.GONE);
        mImSettingTimeEndP.setVisibility(AppContext.getInstance().getSetting().isDisturb() ? View.VISIBLE : View.GONE);

        // Index 0 of getDisturbTimes() is the start and index 1 is the end; each goes through the
        // seconds-based showTime.
        showTime(mImSettingDisturbTimeBegin, AppContext.getInstance().getSetting().getDisturbTimes()[0]);
        showTime(mImSettingDisturbTimeEnd, AppContext.getInstance().getSetting().getDisturbTimes()[1]);
    }

    @Override
    public void initEvents() {
        mImSettingDisturbSlide.setSlideListener((enbale, view) -> {
            mImSettingTimeBeginP.setVisibility(enbale ? View.VISIBLE : View.GONE);
            mImSettingTimeEndP.setVisibility(enbale ? View.VISIBLE : View.GONE);

            if (enbale) {
                // Turning the switch on always resets the window to 09:00–21:00, stored as 32400
                // and 75600 seconds.
                setTime(9 * 60 * 60, 21 * 60 * 60);
            } else {
                // Turning it off only clears the pattern; beginTime and endTime keep their last
                // values.
                mImSetting.disturbPattern = 0;
                mPresenter.saveSetting(mImSetting);
            }

        });
        // Both calendars are read once, when the events are wired, so each picker opens at the
        // time initEvents ran and not at the saved time.
        final Calendar c = Calendar.getInstance();
        final Calendar c1 = Calendar.getInstance();

        mImSettingTimeBeginP.setOnClickListener(view -> new TimePickerDialog(mActivity,
                android.R.style.Theme_DeviceDefault_Light_Dialog,
                (TimePicker timePicker, int selectedHour, int selectedMinute) -> {
                    // Hour and minute become seconds since midnight; for example, 22:30 gives
                    // (22*60+30)*60 = 81000.
                    mBeginTime = (selectedHour * 60 + selectedMinute) * 60;
                    // The stored end is saved along with the new begin.
                    mEndTime = mImSetting.endTime;
                    setTime(mBeginTime, mEndTime);
                    showTime(mImSettingDisturbTimeBegin, selectedHour, selectedMinute);
                }, // 设置初始时间
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show());
        mImSettingTimeEndP.setOnClickListener(view -> new TimePickerDialog(mActivity,
                android.R.style.Theme_DeviceDefault_Light_Dialog,
                (TimePicker timePicker, int selectedHour, int selectedMinute) -> {
                    mEndTime = (selectedHour * 60 + selectedMinute) * 60;
                    // The stored begin is saved along with the new end.
                    mBeginTime = mImSetting.beginTime;
                    setTime(mBeginTime, mEndTime);
                    showTime(mImSettingDisturbTimeEnd, selectedHour, selectedMinute);
                    Logger.debug(TAG, DateUtils.formatTime(mEndTime));
                }, // 设置初始时间
                c1.get(Calendar.HOUR_OF_DAY), c1.get(Calendar.MINUTE), false).show());

    }

    /**
     * Marks the window as active with pattern 1, stores both ends, and saves the whole ImSetting
     * object in one call.
     */
    private void setTime(long beginTime, long endTime) {
        mImSetting.disturbPattern = 1;
        mImSetting.beginTime = beginTime;
        mImSetting.endTime = endTime;
        mPresenter.saveSetting(mImSetting);
    }

    /**
     * The hour picks the label: below 6 is early morning, 6–11 is morning, 12–17 is afternoon, and
     * anything else is night. Afternoon and night hours shift to the twelve-hour clock, so 15:30
     * shows as afternoon 03:30 and 20:00 as night 08:00. Early morning and morning keep their
     * hour, so 00:15 shows as 00:15.
     */
    private void showTime(TextView view, int hour, int minute) {
        String timeText;
        if (hour < 6) {
            timeText = getString(R.string.early_morning);
        } else if (hour >= 6 && hour < 12) {
            timeText = getString(R.string.morning);
        } else if (hour >= 12 && hour < 18) {
            timeText = getString(R.string.afternoon);
            // 12:xx stays 12 on the twelve-hour clock
            if (hour > 12) {
                hour -= 12;
            }
        } else {
            timeText = getString(R.string.night);
            hour -= 12;
        }
        view.setText(String.format(mActivity.getString(R.string.time_format), timeText, DateUtils.padTwoDigits(hour), DateUtils.padTwoDigits(minute)));
    }

    private void showTime(TextView view, long time) {
        //当前是东八区时间 修正正负8小时 86400 == 24*60*60
        long now = System.currentTimeMillis() / 1000L;
        // now minus ((now + 8h) mod one day) is the epoch second of the current day's midnight at
        // UTC+8; adding the stored seconds gives a timestamp on that day, so 32400 lands at 09:00
        // there.
        long currentTime = time + (now - (8 * 3600L + now) % 86400L);
        // Uses the same label ranges as the hour/minute showTime, but the text comes from
        // DateUtils.formatTime and servertime_format, with no twelve-hour shift.
        int hour = Integer.valueOf(DateUtils.getHourOfDay(currentTime));
        String timeText;
        if (hour < 6) {
            timeText = getString(R.string.early_morning);
        } else if (hour >= 6 && hour < 12) {
            timeText = getString(R.string.morning);
        } else if (hour >= 12 && hour < 18) {
            timeText = getString(R.string.afternoon);
        } else {
            timeText = getString(R.string.night);
        }
        view.setText(String.format(mActivity.getString(R.string.servertime_format), timeText, DateUtils.formatTime(currentTime)));
    }

}
