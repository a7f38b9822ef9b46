/*
 * Builds every row in code, with no layout file, and chooses its mode from mProducts. When the
 * products constructor set that list, the count, items and rows all come from it; otherwise they
 * come from mCommands, which setCommandList fills. Each getView call makes a new row, and
 * convertView is not reused. Sizes go through dp so that padding and images scale with screen
 * density.
 */
package com.zd.app.mall.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.app.mall.bean.ProductCommandBean;
import com.zd.app.my.view.Stars;
import com.zd.app.pojo.Order;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.widget.callback.ItemActionListener;
import app.util.ImageLoader;

/**
 * Rows of a product's reviews (new EvaluateAdapter(ctx) + setCommandList: user, stars, time,
 * text), or, made with an order's products, rows of those products to choose from (a tap reports
 * onItemClick(position) to the ItemActionListener).
 */
public class EvaluateAdapter extends BaseAdapter {

    public final Context mContext;
    public List<ProductCommandBean> mCommands = new ArrayList<>();
    /**
     * A non-null value puts the adapter in product mode, and no method here clears it.
     */
    public List<Order.OrderProduct> mProducts;
    public ItemActionListener mListener;

    public EvaluateAdapter(Context context) {
        mContext = context;
    }

    public EvaluateAdapter(Context context, List<Order.OrderProduct> products) {
        mContext = context;
        mProducts = products;
    }

    public void setCommandList(List<ProductCommandBean> commands) {
        // Null becomes an empty list so that getCount and getItem never dereference null in review
        // mode.
        mCommands = commands == null ? new ArrayList<>() : commands;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mProducts != null ? mProducts.size() : mCommands.size();
    }

    @Override
    public Object getItem(int position) {
        return mProducts != null ? mProducts.get(position) : mCommands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, dp(11) is
        // 16.5 + 0.5 = 17.0, cast to 17, where a plain cast would give 16.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(float sp, int color) {
        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(dp(12), dp(10), dp(12), dp(10));
        ImageView image = new ImageView(mContext);
        if (mProducts != null) {
            Order.OrderProduct product = mProducts.get(position);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(image, new LinearLayout.LayoutParams(dp(56), dp(56)));
            ImageLoader.loadDefaultImage(mContext, product.image, image);
            TextView name = text(14, 0xFF333333);
            name.setText(product.productName);
            name.setPadding(dp(10), 0, 0, 0);
            row.addView(name);
            // The lambda captures this row's position, so a tap reports the index the row was
            // built for; mListener is read at click time, so a listener set later is still used.
            row.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            });
            return row;
        }
        ProductCommandBean command = mCommands.get(position);
        row.setOrientation(LinearLayout.VERTICAL);
        LinearLayout head = new LinearLayout(mContext);
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.addView(image, new LinearLayout.LayoutParams(dp(32), dp(32)));
        ImageLoader.loadUserAvatar(mContext, command.logo, image);
        TextView user = text(13, 0xFF333333);
        user.setText(command.nickname);
        user.setPadding(dp(8), 0, dp(8), 0);
        head.addView(user);
        Stars stars = new Stars(mContext);
        stars.setReadOnly(true);
        stars.setStarMark(command.ms_lev);
        head.addView(stars);
        row.addView(head);
        TextView content = text(14, 0xFF333333);
        content.setText(command.comments);
        content.setPadding(0, dp(6), 0, 0);
        row.addView(content);
        // Only an all-digit w_time is shown. It is in seconds, so it is multiplied by 1000 for the
        // milliseconds DateFormat expects (1600000000 becomes 1600000000000). An empty or
        // non-numeric value leaves out the time line instead of failing in parseLong.
        if (!TextUtils.isEmpty(command.w_time) && TextUtils.isDigitsOnly(command.w_time)) {
            TextView time = text(12, 0xFF999999);
            time.setText(DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(command.w_time) * 1000));
            row.addView(time);
        }
        if (!TextUtils.isEmpty(command.pic)) {
            LinearLayout pics = new LinearLayout(mContext);
            // pic is split on commas, and pieces of four characters or fewer after trimming are
            // skipped; "a.jpg,,b.jpg" gives a.jpg, an empty piece that is dropped, and b.jpg.
            for (String url : command.pic.split(",")) {
                if (url.trim().length() > 4) {
                    ImageView pic = new ImageView(mContext);
                    pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(72), dp(72));
                    // Each thumbnail is 72dp square with a 6dp gap after it, the last one
                    // included.
                    params.rightMargin = dp(6);
                    pics.addView(pic, params);
                    ImageLoader.loadDefaultImage(mContext, url.trim(), pic);
                }
            }
            // The picture strip is added even when every piece was skipped, which leaves an empty
            // layout.
            row.addView(pics);
        }
        return row;
    }
}
