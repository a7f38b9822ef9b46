/*
 * Shows a list of image URLs as RecyclerView rows, each with one picture whose on-screen box is
 * sized from the bitmap once it has loaded. onCreateViewHolder inflates a row, and
 * PictureViewHolder finds its ImageView. onBindViewHolder starts a Glide bitmap load; when the
 * load succeeds, it scales the width and height into fixed bounds and applies them. The holder
 * keeps the pending Glide target so that a later bind or onViewRecycled can cancel it before the
 * row shows another URL.
 */
package com.zd.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zongdashangcheng.app.R;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.PictureViewHolder> {

    /**
     * The items come straight from the list object the caller passed in, because the constructor
     * stores that reference rather than a copy of it.
     */
    public Context mContext;
    public List<String> list = new ArrayList<>();
    /**
     * These are size bounds in pixels, recomputed on every bind. The minimum is 80dp in each
     * direction, the maximum height is 200dp, and the maximum width is the screen width less 60dp.
     */
    public int pic_min_width;
    public int pic_min_hei;
    public int pic_max_hei;
    public int pic_max_width;

    public DemoAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, int position) {
        // mContext must be an Activity, because the screen width is read through its window
        // manager; any other Context makes the cast throw.
        pic_min_width = pic_min_hei = DensityUtils.dpToPx(mContext, 80);
        pic_max_hei = DensityUtils.dpToPx(mContext, 200);
        pic_max_width = DensityUtils.getScreenWidth(((Activity) mContext).getWindowManager())
                - DensityUtils.dpToPx(mContext, 60);

        // This cancels the load the holder started for its previous position, so a late result
        // cannot put the old picture into the row now bound to another URL.
        Glide.with(mContext).clear(holder.target);
        holder.target = Glide.with(mContext)
                .asBitmap()
                .load(list.get(position))
                .centerCrop()
                .error(R.drawable.error_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Height is scaled first, then width, and each step keeps the aspect
                        // ratio. Example with pic_max_hei 400 and pic_max_width 1000: an 800x1200
                        // bitmap gives be = 3, so the size becomes 266x400, which passes the width
                        // check unchanged.
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        if (h > pic_max_hei) {
                            float hei = h;
                            float be = hei / pic_max_hei;
                            w = (int) (w / be);
                            h = (int) (hei / be);
                        }

                        if (w > pic_max_width) {
                            float wid = w;
                            float be = wid / pic_max_width;
                            w = (int) (wid / be);
                            h = (int) (h / be);
                        }

                        // The minimum clamps are applied after scaling and do not keep the ratio.
                        // With a minimum of 160, a 100x50 bitmap becomes 160x160.
                        if (w < pic_min_width)
                            w = pic_min_width;

                        if (h < pic_min_hei)
                            h = pic_min_hei;

                        // The cast requires the picture's parent in item_demo to be a
                        // LinearLayout. The edited params are set back on the view so it lays out
                        // again at the new size before the bitmap is shown.
                        LinearLayout.LayoutParams linearParams =
                                (LinearLayout.LayoutParams) PictureViewHolder.getPicture(holder).getLayoutParams();
                        linearParams.width = w;
                        linearParams.height = h;
                        PictureViewHolder.getPicture(holder).setLayoutParams(linearParams);
                        PictureViewHolder.getPicture(holder).setImageBitmap(resource);
                    }
                });
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_demo, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull PictureViewHolder holder) {
        super.onViewRecycled(holder);
        // Both the stored target and any request attached to the ImageView are cleared, so a
        // recycled row carries no pending load into its next position.
        Glide.with(mContext).clear(holder.target);
        ImageView imageView =  PictureViewHolder.getPicture(holder);
        if (imageView != null) {
            Glide.with(mContext).clear(imageView);
        }
    }

    public static class PictureViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the target that onBindViewHolder last handed to Glide, and is null until the first
         * bind. The next bind or recycle uses it to cancel that load.
         */
        SimpleTarget<Bitmap> target;

        public static ImageView getPicture(PictureViewHolder holder) {
            return holder.picture;
        }

        public ImageView picture;

        public PictureViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.con_chat_picture);
        }
    }
}
