/*
 * Shows a red packet to its recipient and lets them open it. getInstance packs the packet id, its
 * RedPacketInfo and a group flag into the arguments, and getArgument reads them back. initViews
 * hides every view, creates a RedPacketPresenterImpl with this view, and calls showInfo, which
 * reveals only the parts that fit the packet's state. Tapping the avatar starts a frame animation
 * and asks the presenter to open the packet. The result returns through toDetial, which stops the
 * animation, dismisses the dialog and reports to the OpenListener.
 */
package com.zd.app.im.ui.dialog.readpacket;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.base.BaseDialogFragment;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.im.pojo.redpacket.RedPacketInfo;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import lib.im.app.module.ui.chat.redpacket.RedPacketPresenter;
import lib.im.app.module.ui.chat.redpacket.RedPacketView;
import lib.im.app.module.ui.chat.redpacket.RedPacketPresenterImpl;
import app.util.ImageLoader;

public class DrawRedPacketDialog extends BaseDialogFragment<RedPacketPresenter> implements RedPacketView {

    /**
     * Bundle key for the Parcelable RedPacketInfo, used by both getInstance and getArgument.
     */
    public static final String PARAM_DATA = "";
    public static final String PARAM_GROUP = "PARAM_GROUP";
    public static final String PARAM_ID = "PARAM_ID";
    public RedPacketInfo mRedPacketInfo;
    @BindView(R2.id.open_red_packet_closed)
    public ImageView mOpenRedPacketClosed;
    @BindView(R2.id.open_red_packet_ico)
    public RoundImageView mOpenRedPacketIco;
    @BindView(R2.id.open_red_packet_name)
    public TextView mOpenRedPacketName;
    @BindView(R2.id.open_red_packet_type)
    public TextView mOpenRedPacketType;
    @BindView(R2.id.open_red_packet_greet)
    public TextView mOpenRedPacketGreet;
    @BindView(R2.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R2.id.open_red_packet_see)
    public TextView mOpenRedPacketSee;
    /**
     * Called without a null check, from the see button, from toDetial and from showInfo when the
     * packet was already received, so it has to be set before initViews runs.
     */
    public OpenListener mDraw;
    public ImageView mAnimView;
    /**
     * Stays null until the avatar is tapped; if toDetial arrives first, stop throws, the catch
     * prints it, and the dismiss and the callback are skipped.
     */
    public AnimationDrawable mAnimViewDrawable;
    public boolean mIsGroup;
    public String mId;

    public static DrawRedPacketDialog getInstance(String id, RedPacketInfo info, boolean isGroup) {
        DrawRedPacketDialog fragment = new DrawRedPacketDialog();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_DATA, info);
        args.putString(PARAM_ID, id);
        args.putBoolean(PARAM_GROUP, isGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        mRedPacketInfo = bundle.getParcelable(PARAM_DATA);
        mIsGroup = bundle.getBoolean(PARAM_GROUP, false);
        mId = bundle.getString(PARAM_ID);
    }

    @Override

    public void initEvents() {
        mOpenRedPacketClosed.setOnClickListener(view -> dismiss());
        mOpenRedPacketSee.setOnClickListener(view -> {
            mDraw.onOpenResult(false);
            dismiss();
        });
        mIvAvatar.setOnClickListener(v -> {
            // Disabling the avatar on the first tap keeps a second tap from restarting the
            // animation or sending another open request.
            mIvAvatar.setEnabled(false);
            mAnimView = mIvAvatar;
            mIvAvatar.setImageResource(R.drawable.rp_anim_draw);
            // The cast requires rp_anim_draw to be an animation-list drawable; any other drawable
            // type throws ClassCastException here.
            mAnimViewDrawable = (AnimationDrawable) mIvAvatar.getDrawable();
            mAnimViewDrawable.start();
            // The outcome is delivered back to this dialog through toDetial.
            mPresenter.openRedPacket(mId, mIsGroup);
        });
    }

    @Override
    public void initViews() {
        // Everything starts hidden so that showInfo decides alone which views appear.
        mOpenRedPacketClosed.setVisibility(View.INVISIBLE);
        mOpenRedPacketIco.setVisibility(View.INVISIBLE);
        mOpenRedPacketName.setVisibility(View.INVISIBLE);
        mOpenRedPacketType.setVisibility(View.INVISIBLE);
        mOpenRedPacketGreet.setVisibility(View.GONE);
        mIvAvatar.setVisibility(View.GONE);
        mOpenRedPacketSee.setVisibility(View.GONE);
        mIvAvatar.setVisibility(View.GONE);
        new RedPacketPresenterImpl(this);
        showInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rp_open_exclusive_packet, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Fixed at 80% of width and 60% of height; for example, a 1080×1920 screen gives an
            // 864×1152 window.
            dialog.getWindow().setLayout((int) (width * 0.8), (int) (height * 0.6));
        }
    }

    public void setDraw(OpenListener draw) {
        this.mDraw = draw;
    }

    /**
     * Picks one of three outcomes: an openable packet reveals all views, an already received
     * packet is passed straight to the listener, and otherwise the avatar stays hidden while the
     * greeting explains the status.
     */
    public void showInfo() {
        //展示头像和昵称
        ImageLoader.loadImage(mActivity, mRedPacketInfo.mIco, mOpenRedPacketIco);
        mOpenRedPacketName.setText(mRedPacketInfo.mNickname);
        // For a group, packet type 2 selects red_packet_normal and any other value selects
        // red_packet_avage; a one-to-one packet always shows red_packet_single.
        if (mIsGroup)
            mOpenRedPacketType.setText(mRedPacketInfo.mPacketType == 2 ? R.string.red_packet_normal : R.string.red_packet_avage);
        else
            mOpenRedPacketType.setText(R.string.red_packet_single);
        mOpenRedPacketGreet.setText(mRedPacketInfo.mBlessing);
        // The see button appears only for group packets.
        mOpenRedPacketSee.setVisibility(mIsGroup ? View.VISIBLE : View.GONE);
        // When mIsRec is 1, the avatar, which is the open button, is made visible along with the
        // header, and the status checks below are skipped.
        if (mRedPacketInfo.mIsRec == 1) {
            mOpenRedPacketClosed.setVisibility(View.VISIBLE);
            mOpenRedPacketIco.setVisibility(View.VISIBLE);
            mOpenRedPacketName.setVisibility(View.VISIBLE);
            mOpenRedPacketType.setVisibility(View.VISIBLE);
            mOpenRedPacketGreet.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.VISIBLE);
            return;
        }
        // A packet with mReceived equal to 1 reports false to the listener without revealing
        // anything, so no open can be attempted.
        if (1 == mRedPacketInfo.mReceived) {
            mDraw.onOpenResult(false);
            return;
        }
        // From here on the avatar stays invisible, so the packet cannot be opened, and the
        // greeting carries the status text.
        mIvAvatar.setVisibility(View.INVISIBLE);
        mOpenRedPacketGreet.setVisibility(View.VISIBLE);

        // Status 2 also reveals the sender and replaces the greeting, status 3 only replaces the
        // greeting, and any other value leaves the blessing shown with the sender hidden.
        switch (mRedPacketInfo.mPacketStaus) {
            case 2:
                //已领完；
                mOpenRedPacketIco.setVisibility(View.VISIBLE);
                mOpenRedPacketName.setVisibility(View.VISIBLE);
                mOpenRedPacketName.setText(mRedPacketInfo.mNickname);
                ImageLoader.loadImage(mActivity, mRedPacketInfo.mIco, mOpenRedPacketIco);
                mOpenRedPacketGreet.setText(R.string.red_packet_no);
                break;
            case 3:
                //红包过期；
                mOpenRedPacketGreet.setText(R.string.red_packet_invalid);
                break;
        }
    }

    /**
     * RedPacketView callback; groupChat comes from the presenter and is forwarded unchanged to
     * onOpenResult after the dialog closes.
     */
    @Override
    public void toDetial(boolean groupChat) {
        try {
            mAnimViewDrawable.stop();
            dismiss();
            mDraw.onOpenResult(groupChat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives false from the see button and from the already received case, and the presenter's
     * value from toDetial.
     */
    public interface OpenListener {
        void onOpenResult(boolean groupChat);
    }
}
