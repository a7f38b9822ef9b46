/*
 * Shows a list of crowdfunding products as rows with an image, name, price and progress bar, and
 * opens a web page for a product when its image is tapped. onCreateViewHolder inflates a row and
 * binds its views through ButterKnife, and onBindViewHolder fills the row from the ListBeanX at
 * that position. The device field is shared by every row's click handler. It keeps the account's
 * access token once a click happens while logged in.
 */
package com.zd.app.base.fragment.mall.adapter.crowd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.adapter.bean.HotActiveVideoBean.ActivesBean.ListBeanX;
import com.zd.app.lg4e.entity.Account;
import com.zd.app.my.Web;
import com.zd.app.shop.R;
import com.zd.app.shop.R2;

import lib.core.app.AccountManager;
import app.core.net.ApiConfig;
import app.util.ImageLoader;

import java.util.List;

public class ActiveScoreRecyleViewAdapter extends RecyclerView.Adapter<ActiveScoreRecyleViewAdapter.ViewHolder>{

    public Context mContext;
    public List<ListBeanX> mProducts;
    public LayoutInflater mLayoutInflater;

    public ActiveScoreRecyleViewAdapter(Context context, List<ListBeanX> list) {
        mContext = context;
        mProducts = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is read directly, so it must not be null, and changes
        // to it appear only after a notify call.
        return mProducts.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       final ListBeanX b = mProducts.get(position);
        ImageLoader.loadDefaultImage(mContext, b.getImage(), holder.mImg);
        holder.mPrice.setText("¥" + b.getSell_price());
        holder.mName.setText(b.getProduct_name());
        holder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (b != null) {
                        // A logged-in user's access token replaces the default device value
                        Account account = AccountManager.getInstance().getAccount();
                        if (account != null && !TextUtils.isEmpty(account.getAccessToken())) {
                            // Once set, device keeps the token for later clicks on any row, even
                            // if the account later has none.
                            device = account.getAccessToken();
                        }
                        Intent intent = new Intent(mContext, Web.class);
                        // This lets startActivity work when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title", mContext.getString(R.string.shop_string_23));
                        // For product id 12 and type 1 with no login, this gives BASE_URL +
                        // "/wap/#/crowdfund/detail/12?type=1&device=app".
                        intent.putExtra("url", ApiConfig.BASE_URL + "/wap/#/crowdfund/detail/" + b.getProduct_id() + "?type="+b.getType()+"&device=" + device);
                        mContext.startActivity(intent);
                    }
            }
        });
        // A progress of 3 yields 300, and ProgressBar clamps the value to the max set by the row
        // layout.
        int i = b.getProgress() * 100;
        holder.mActiveProgress.setProgress(i);

    }


    public String device = "app";

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.active_products_item, parent, false);
        return new ViewHolder(view);
    }

   public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img)
        public ImageView mImg;
        @BindView(R2.id.name)
        public TextView mName;
       @BindView(R2.id.active_progress)
       public ProgressBar mActiveProgress;
        @BindView(R2.id.price)
        public TextView mPrice;
        @BindView(R2.id.baifenbi)
        public TextView baifenbi;
        @BindView(R2.id.product_layout)
        public LinearLayout productLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they are ready as soon as the holder
            // exists.
            ButterKnife.bind(this, itemView);
        }
    }
}
