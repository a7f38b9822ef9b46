/*
 * Shows a column of description images, each scaled to a given display width. getView reuses rows
 * through a ViewHolder. It then derives the ImageView height from the image's own width and height
 * and hands the URL to ImageLoader. The height is set on every bind, so a recycled row always
 * takes the current image's size.
 */
package app.ui.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zd.app.solnofen.R;
import com.zd.app.solnofen.malltab.bean.YunDuodetailsDescBean;

import app.util.ImageLoader;

import java.util.List;

public class DescImageAdapter extends BaseAdapter {
    public List<YunDuodetailsDescBean.ImgList> items;

    public Context context;

    /**
     * Display width that each image's own width is scaled against when its height is computed.
     */
    public float width;

    public DescImageAdapter(Context context, List<YunDuodetailsDescBean.ImgList> list, float width) {
        this.items = list;
        this.context = context;
        this.width = width;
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

            v = LayoutInflater.from(context).inflate(R.layout.yunduodetailsdesc_item_tbk, parent, false);

            holder.imageView = v.findViewById(R.id.img);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        YunDuodetailsDescBean.ImgList imgList = items.get(position);
        // The cast requires the ImageView in the row layout to sit inside a LinearLayout.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        // 按显示宽度等比缩放图片高度
        float scale = width / imgList.getWidth();
        if (scale > 1) {
            imageParams.height = (int) (imgList.getHeight() * scale);
        } else {
            imageParams.height = (int) (imgList.getHeight() - (imgList.getHeight() * (1 - scale)));
        }
        // Setting the params again requests a layout pass with the new height.
        holder.imageView.setLayoutParams(imageParams);

        ImageLoader.loadDefaultImage(context, imgList.getImgUrl(), holder.imageView);

        return v;
    }

    public class ViewHolder {
        public ImageView imageView;
    }
}
