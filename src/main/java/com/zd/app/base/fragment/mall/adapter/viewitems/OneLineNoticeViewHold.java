/*
 * Shows notice titles in a ViewFlipper, one per page, as a single-line row of the mall page;
 * tapping the flipper opens GongGaoListActivity. bind stores the context that the click uses and
 * copies the notices into mNotifyList. It then rebuilds every page and flips automatically only
 * when there are several notices.
 */
package com.zd.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import com.zd.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.zd.app.base.fragment.mall.model.NoticeBean;
import com.zd.app.mall.GongGaoListActivity;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class OneLineNoticeViewHold extends BaseViewHolder<List<NoticeBean.DataBean>> {
    public ViewFlipper mViewFlipper;
    public List<NoticeBean.DataBean> mNotifyList = new ArrayList<>();
    public OneLineNoticeViewHold(@NonNull View itemView) {
        super(itemView);
        mViewFlipper = itemView.findViewById(R.id.marquee_view);
        // mContext is read when the tap happens, so the click uses the context set by the most
        // recent bind.
        mViewFlipper.setOnClickListener(v->{
            Intent intent = new Intent(mContext, GongGaoListActivity.class);
            mContext.startActivity(intent);
        });
    }

    public static OneLineNoticeViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.one_line_notice_view_item, parent, false);
        return new OneLineNoticeViewHold(view);
    }

    @Override
    public void bind(Context context, List<NoticeBean.DataBean> imgs) {
        mContext = context;
        // The context is updated even for a null or empty list, but the earlier pages remain.
        if(imgs == null || imgs.size() == 0)
            return;
        mNotifyList.clear();
        mNotifyList.addAll(imgs);
        // Earlier pages are cleared so a rebind replaces them instead of appending to them.
        mViewFlipper.removeAllViews();
        for (int i = 0; i < mNotifyList.size(); i++) {
            View notify = View.inflate(context, R.layout.item_one_notify, null);
            TextView notify1 = notify.findViewById(R.id.notify);
            notify1.setText(mNotifyList.get(i).getTitle());
            mViewFlipper.addView(notify);
        }
        // There is one page per notice, so flipping needs at least two notices. A single notice
        // stays still.
        if (mNotifyList.size() > 1) {
            mViewFlipper.setAutoStart(true);
            mViewFlipper.startFlipping();
        } else {
            mViewFlipper.setAutoStart(false);
            mViewFlipper.stopFlipping();
        }
    }
}
