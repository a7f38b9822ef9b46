/*
 * Shows an invitation screen whose entries open the QR page, the scanner, the local contact list,
 * and share dialogs for QQ and WeChat. initViews creates the presenter, wires the title bar and
 * search bar, and last calls reg to build the QQ and WeChat API objects that succeed later hands
 * to the presenter. Tapping search slides the whole layout up by a measured distance stored in
 * mHeight. onActivityResult slides it back and clears mHeight, so the two steps work as a pair.
 * succeed receives a ShareResult and sends it to the WeChat or QQ share call with a scene code
 * chosen from its scene and platform.
 */
package com.zd.app.im.ui.fragment.contact.item.new_invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.shared.app.im.event.ShareResult;
import app.share.contract.InvitationAnimationListener;
import app.share.contract.SharePresenter;
import app.share.contract.SharePresenterImpl;
import app.share.contract.ShareView;
import app.util.Logger;
import app.util.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zd.app.ActivityRouter;
import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.dialog.share.ShareDialogFragment;
import com.zd.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.zd.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.zd.app.im.ui.view.DrawableCenterTextView;
import com.zd.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewInvitationFragment extends BaseFragment<SharePresenter> implements ShareView {


    public static final String TAG = "NewInvitationFragment";
    @BindView(R.id.contact_invitation_topbar)
    public TopBackBar mContactInvitationTopbar;
    @BindView(R.id.new_invitation_qr)
    public View mNewInvitationQr;
    @BindView(R.id.new_invitation_scan)
    public View mNewInvitationScan;
    @BindView(R.id.new_invitation_contatc)
    public View mNewInvitationContatc;
    @BindView(R.id.new_invitation_qq)
    public View mNewInvitationQq;
    @BindView(R.id.new_invitation_wechat)
    public View mNewInvitationWechat;

    @BindView(R.id.contact_invitation_parent)
    public LinearLayout mContactInvitationParent;

    @BindView(R.id.search)
    public DrawableCenterTextView mSearch;

    /**
     * Distance in pixels the layout was moved up by the search tap; zero means it is in its normal
     * place.
     */
    public int mHeight;
    public IWXAPI mApi;
    public Tencent mTencent;
    @BindView(R.id.ic_qq)
    public ImageView mIcQq;
    @BindView(R.id.ic_qq_tv)
    public TextView mIcQqTv;
    @BindView(R.id.ic_wechat)
    public ImageView mIcWechat;
    @BindView(R.id.ic_wechat_tv)
    public TextView mIcWechatTv;

    /**
     * Must run before any ShareResult reaches succeed, since mApi and mTencent are null until
     * then; initViews calls it at its end.
     */
    private void reg(){
        mTencent= Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mApi= WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID",false);
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_invitation, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initEvents() {

        mNewInvitationQr.setOnClickListener(v -> ActivityRouter.startActivity(mActivity, "com.zd.app.my.MyQR"
        ));

        mNewInvitationScan.setOnClickListener(v -> targetFragment(QRCodeFragment.class.getName()));

        mNewInvitationContatc.setOnClickListener(v -> targetFragment(LocalContactFragment.class.getName()));

        // The tip strings are copied into a new ArrayList because Arrays.asList returns only a
        // fixed-size List view; the QQ dialog is built with 1 and the WeChat dialog with 0.
        mNewInvitationQq.setOnClickListener(v -> {
            List<String> strings = Arrays.asList(getResources().getStringArray(R.array.qq_tips));
            BaseDialogFragment fragment = ShareDialogFragment.getFragment(1, new ArrayList<String>(strings));
            fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        });

        mNewInvitationWechat.setOnClickListener(v -> {
            List<String> strings = Arrays.asList(getResources().getStringArray(R.array.weixin_tips));
            BaseDialogFragment fragment = ShareDialogFragment.getFragment(0, new ArrayList<String>(strings));
            fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        });


    }

    @Override
    public void initViews() {
        // The new presenter is not stored here, yet succeed calls mPresenter, so the constructor
        // call is needed and must not be removed.
        new SharePresenterImpl(this);
        TopBackBar topBackBar = mContactInvitationTopbar;
        topBackBar.setOnBackClickListener(v -> mActivity.finish());
        topBackBar.setTitle(R.string.new_invation_title, R.color.default_titlebar_title_color);

        setLeftDrawable(mSearch, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));
        mSearch.setText(R.string.search);
        mSearch.setOnClickListener(v -> {

            Logger.d(TAG, "=========1========");
            int[] location = new int[2];
            mSearch.getLocationOnScreen(location);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSearch.getLayoutParams();
            // Measures how far the search bar sits below the status bar: with a screen y of 300, a
            // status bar of 60 and a top margin of 20, the layout moves up by 220.
            mHeight = location[1] - ScreenUtils.getStatusBarHeight() - layoutParams.topMargin;
            //平移动画
            TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, 0f, -mHeight);
            animation1.setDuration(100);//设置动画持续时间
            // setFillAfter keeps the layout at its moved position after the 100 ms run, so it
            // stays up until onActivityResult moves it back.
            animation1.setFillAfter(true);
            animation1.setAnimationListener(new InvitationAnimationListener(this));
            Logger.d(TAG, "=========2========");
            mContactInvitationParent.startAnimation(animation1);

        });
        reg();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with a nonzero mHeight reverses the slide; resetting mHeight to 0
        // afterwards stops a later result from moving the layout twice.
        if (requestCode == 1 && mHeight != 0) {
            TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, -mHeight, 0f);
            animation1.setDuration(100);//设置动画持续时间
            animation1.setFillAfter(true);
            mContactInvitationParent.startAnimation(animation1);
            mHeight = 0;

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void succeed(Object object) {
        if (object instanceof ShareResult) {
            //platform 为0分享微信，否则分享qq
            ShareResult shareResult = (ShareResult) object;
            // Scene 0 maps to WeChat code 0 or QQ code 2, and any other scene maps to code 1 on
            // both platforms.
            if (shareResult.scene == 0) {
                if (shareResult.platform == 0) {
                    mPresenter.shareToWeChat(mApi, 0);
                } else {
                    mPresenter.shareToQQ(mTencent, 2);
                }
            } else {
                if (shareResult.platform == 0) {
                    mPresenter.shareToWeChat(mApi, 1);
                } else {
                    mPresenter.shareToQQ(mTencent, 1);
                }
            }

        }
    }
}
