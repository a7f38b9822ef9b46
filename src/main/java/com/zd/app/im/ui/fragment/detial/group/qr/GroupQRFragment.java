/*
 * Shows a group's invitation QR page. The group passed in as the fragment parameter supplies the
 * avatar and name. The presenter is asked to load the QR image for the group id, and showQrCode
 * displays whatever bitmap it is given. The top bar's right button opens a bottom sheet whose save
 * and share items send the group id to the presenter, and sharQrPath turns a file path into a
 * share intent. initViews finishes the activity when no group was passed, before any presenter
 * call.
 */
package com.zd.app.im.ui.fragment.detial.group.qr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.model.entity.ImGroup;
import com.zd.app.im.ui.fragment.conversion.forward.ForwardFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import com.cocosw.bottomsheet.BottomSheet;
import client.core.app.im.ui.fragment.detail.group.qr.GroupQRBinder;
import client.core.app.im.ui.fragment.detail.group.qr.GroupQRPresenter;
import client.core.app.im.ui.fragment.detail.group.qr.GroupQRView;
import app.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class GroupQRFragment extends BaseFragment<GroupQRPresenter> implements GroupQRView {
    /**
     * Built once in initEvents; each tap on the top bar's right button calls build() on it again
     * to show a new sheet.
     */
    public BottomSheet.Builder mBuilder;
    /**
     * Null when the parameter was not an ImGroup; initViews then finishes the activity instead of
     * showing the page.
     */
    public ImGroup mGroup;
    @BindView(R2.id.group_qr)
    public TopBackBar mGroupQr;
    @BindView(R2.id.group_qr_ico)
    public RoundImageView mGroupQrIco;
    @BindView(R2.id.group_qr_name)
    public TextView mGroupQrName;
    @BindView(R2.id.group_qr_content)
    public ImageView mGroupQrContent;
    @BindView(R2.id.group_qr_tips)
    public TextView mGroupQrTips;
    /**
     * Item ids for the bottom sheet; the listener in initEvents switches on these same values, so
     * they must stay distinct.
     */
    public static final int CODE_SAVE_LOCAL = 1;
    public static final int CODE_SHARE = 2;
    public static final int CODE_CANCEL = 3;

    /**
     * The incoming flag is ignored and true is always passed to the base; mGroup is set only when
     * the parameter is an ImGroup.
     */
    @Override
    public void getBundleData(boolean isArrayString) {
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            mGroup = (ImGroup) mParamData;
        }
    }

    @Override
    public void initEvents() {
        BottomSheet.Builder builder = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog);
        builder.sheet(CODE_SAVE_LOCAL, getString(R.string.code_save_local));
        builder.sheet(CODE_SHARE, getString(R.string.share));
        builder.sheet(CODE_CANCEL, getString(R.string.cancel));
        // Save and share hand only the group id to the presenter; cancel just dismisses the sheet.
        builder.listener((dialog, which) -> {
            switch (which) {
                case CODE_SAVE_LOCAL:
                    mPresenter.saveQrCode(mGroup.getGroupId());
                    break;

                case CODE_SHARE:
                    mPresenter.shareQrCode(mGroup.getGroupId());
                    break;

                case CODE_CANCEL:
                    dialog.dismiss();
                    break;
            }
        });
        mBuilder = builder;
    }

    @Override
    public void initViews() {
        // Guard placed before any field of mGroup is read; returning here also skips the QR load
        // below.
        if (mGroup==null){
            mActivity.finish();
            return;
        }
        ImageLoader.loadUserAvatar(mActivity, mGroup.groupLogo, mGroupQrIco);
        mGroupQrName.setText(mGroup.getGroupName());
        mGroupQr.setBackClickListener(view -> mActivity.finish());
        mGroupQr.setTitle(R.string.group_invitate_title, R.color.default_text_color);
        mGroupQr.setRightButton(R.drawable.im_share_ico, R.color.default_text_color,
                view -> mBuilder.build().show());
        // Created before mPresenter is first used in this method.
        new GroupQRBinder(this);
        mPresenter.loadGroupQr(mGroup.getGroupId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_qr, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void sharQrPath(String path) {
        Intent intent = ForwardFragment.getImgShareIntent(mActivity, path);
        mActivity.startActivity(intent);
    }

    @Override
    public void showQrCode(Bitmap mMap) {
        mGroupQrContent.setImageBitmap(mMap);
    }

    /**
     * Adds seven to the day of year and formats the result as month-day; a lenient Calendar rolls
     * past the year end, so in a non-leap year Dec 28 (day 362) becomes day 369, printed as
     * "01-04".
     */
    public static String getFetureDate() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + 7);
        Date time = instance.getTime();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(time);
    }

    /**
     * Starts at today in GMT+8 and adds one day on each pass after the first, six days in all;
     * only the last pass's value is kept. MONTH is zero-based, hence the +1, so starting on 28
     * March the result is month 4, day 3 with the two suffix characters.
     */
    public static String getSevendate() {
        String time = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        for (int i = 0; i < 7; i++) {
            String.valueOf(calendar.get(Calendar.YEAR));
            if (i > 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            time = String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月"
                    + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "日";
        }
        return time;
    }

}
