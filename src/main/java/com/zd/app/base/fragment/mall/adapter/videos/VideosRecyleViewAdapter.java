/*
 * Shows a RecyclerView list of videos. onCreateViewHolder inflates fd_videos_item with the shared
 * inflater and binds a ViewHolder to it. onBindViewHolder loads the item's video image and shows
 * its nickname. It also makes the play button show a toast with the shop_string_25 text.
 */
package com.zd.app.base.fragment.mall.adapter.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;
import com.zd.app.base.view.RoundImageView;
import com.zd.app.shop.R;

import app.util.ImageLoader;
import app.shop.ui.ToastUtils;

import java.util.List;

public class VideosRecyleViewAdapter extends RecyclerView.Adapter<VideosRecyleViewAdapter.ViewHolder> {

    public Context mContext;

    /**
     * Created once from the constructor's context and reused for every item inflation.
     */
    public LayoutInflater mLayoutInflater;

    /**
     * Held as given, so the adapter shows changes to this list only after a notify call.
     */
    public List<HotActiveVideoBean.VideosBean.ListBeanXX> mProducts;

    public VideosRecyleViewAdapter(Context context, List<HotActiveVideoBean.VideosBean.ListBeanXX> products) {
        mContext = context;
        mProducts = products;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HotActiveVideoBean.VideosBean.ListBeanXX product = mProducts.get(position);
        ImageLoader.loadDefaultImage(mContext, product.getVideo_image(), holder.mVideoImg);
        holder.mVideoName.setText(product.getNickname());
        // The toast text is the same for every item, and the listener uses no field of product.
        holder.mPlayBtn.setOnClickListener(v->{
            ToastUtils.show(mContext.getString(R.string.shop_string_25));
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing parent with attachToRoot false lets the item's layout params come from the
        // parent, while leaving the attach to RecyclerView.
        View itemView = mLayoutInflater.inflate(R.layout.fd_videos_item, parent, false);
        return new ViewHolder(itemView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_img)  public RoundImageView mVideoImg;
        @BindView(R.id.play_btn)   public RelativeLayout mPlayBtn;
        @BindView(R.id.video_name)  public TextView mVideoName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
