/*
 * Shows notice titles in a ViewFlipper, two per page, as one row of the mall page; tapping the
 * flipper opens GongGaoListActivity. bind stores the context in mContext for that click and copies
 * the notices into mNotifyList. It then rebuilds every page from scratch. Automatic flipping
 * starts only when there is more than one page.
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

public class NoticeViewHold extends BaseViewHolder<List<NoticeBean.DataBean>> {
    public ViewFlipper mViewFlipper;
    public List<NoticeBean.DataBean> mNotifyList = new ArrayList<>();
    public NoticeViewHold(@NonNull View itemView) {
        super(itemView);
        mViewFlipper = itemView.findViewById(R.id.marquee_view);
        // mContext is read at click time, so the tap uses the context stored by the latest bind
        // rather than one captured here.
        mViewFlipper.setOnClickListener(v->{
            Intent intent = new Intent(mContext, GongGaoListActivity.class);
            mContext.startActivity(intent);
        });
    }

    public static NoticeViewHold createInstance(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_view_item, parent, false);
        return new NoticeViewHold(view);
    }

    @Override
    public void bind(Context context, List<NoticeBean.DataBean> imgs) {
        mContext = context;
        // mContext is set before this check, so even an empty bind updates the context the click
        // uses. The old pages stay on screen.
        if(imgs == null || imgs.size() == 0)
            return;
        mNotifyList.clear();
        mNotifyList.addAll(imgs);
        // Pages from an earlier bind are dropped, so repeated binds don't stack duplicate pages.
        mViewFlipper.removeAllViews();
        // each page shows two notices
        for (int i = 0; i < mNotifyList.size(); i++) {
            View notify = View.inflate(context, R.layout.item_notify, null);
            TextView notify1 = notify.findViewById(R.id.notify);
            notify1.setText(mNotifyList.get(i).getTitle());
            TextView notify2 = notify.findViewById(R.id.notify2);
            // Together with the loop's own i++, this advances i by two per page. For 5 notices,
            // the pages hold 0 and 1, then 2 and 3, then 4 alone with the second line hidden.
            i++;
            if (i < mNotifyList.size()) {
                notify2.setVisibility(View.VISIBLE);
                notify2.setText(mNotifyList.get(i).getTitle());
            } else {
                notify2.setVisibility(View.GONE);
            }
            mViewFlipper.addView(notify);
        }
        // More than two notices means at least two pages. With one or two notices there is a
        // single page, so flipping is stopped.
        if (mNotifyList.size() > 2) {
            mViewFlipper.setAutoStart(true);
            mViewFlipper.startFlipping();
        } else {
            mViewFlipper.setAutoStart(false);
            mViewFlipper.stopFlipping();
        }
    }
}
