/*
 * Shows share images, each with a marker telling whether it is selected. getView reuses rows
 * through a ViewHolder that holds both ImageViews. It loads the picture through ImageLoader and
 * picks one of two marker images from the bean's selected flag.
 */
package app.ui.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.malltab.bean.ShareDetailsBean;

import app.util.ImageLoader;

import java.util.List;

public class ShareDetailsAdapter extends BaseAdapter {
    /**
     * The list is kept as passed in, so toggling a bean's flag appears after notifyDataSetChanged.
     */
    public List<ShareDetailsBean> items;

    public Context context;

    public ShareDetailsAdapter(Context context, List<ShareDetailsBean> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        if (v == null) {
            holder = new ViewHolder();

            v = LayoutInflater.from(context).inflate(R.layout.sharedetails_item_tbk, parent, false);

            holder.imageView = v.findViewById(R.id.imgImageView);
            holder.selectImageView = v.findViewById(R.id.selectImageView);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        ShareDetailsBean detailsBean = items.get(position);
        // The image is loaded on every bind, so a recycled row's previous picture is replaced.
        ImageLoader.loadDefaultImage(context, detailsBean.getImg(), holder.imageView);

        // Both branches set the marker, so a recycled row never keeps the prior selection state.
        if (detailsBean.isSelect()) {
            holder.selectImageView.setImageResource(R.mipmap.c1_tbk);
        } else {
            holder.selectImageView.setImageResource(R.mipmap.c2_tbk);
        }

        return v;
    }

    public class ViewHolder {
        public ImageView imageView;
        public ImageView selectImageView;
    }
}
