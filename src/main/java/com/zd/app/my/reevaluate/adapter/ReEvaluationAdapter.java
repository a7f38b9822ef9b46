/*
 * Shows ordered products in a list where the user writes a review and attaches up to three images
 * per row. Each row's input lives in an EvaluationDraft, stored in drafts under the row position
 * and created on first typing or first picked image. getDrafts hands the map to the caller.
 * Picking is left to an ImagePicker set from outside, which returns paths through ImagesCallback.
 * A nested ImageGridAdapter reads the same map to draw thumbnails plus an add tile, and each add
 * or remove calls notifyDataSetChanged so the rows rebuild.
 */
package com.zd.app.my.reevaluate.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.pojo.Order;
import com.zd.app.shop.R;
import com.zd.app.ui.view.NoScrollGridView;

import app.util.ImageLoader;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReEvaluationAdapter extends BaseAdapter {
    public LayoutInflater inflater ;
    public Context context;
    public List<Order.OrderProduct> products;
    /**
     * Keyed by list position, not by product. An entry exists only once the row has had text typed
     * or images picked.
     */
    public Map<Integer,EvaluationDraft> drafts = new HashMap<>();
    /**
     * Stays null until setImagePicker is called, and while it is null tapping the add tile does
     * nothing.
     */
    public ImagePicker imagePicker;
    public ReEvaluationAdapter(Context context, List<Order.OrderProduct> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    public Map<Integer, EvaluationDraft> getDrafts() {
        return drafts;
    }

    public void setImagePicker(ImagePicker picker) {
        this.imagePicker = picker;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // When the list recycles a row, the holder stored as the view tag is reused instead of
        // binding again.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.order_re_evluate_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order.OrderProduct product = products.get(position);
        if(product!=null){
            ImageLoader.loadDefaultImage(context,product.image,holder.mProductImg);
            holder.mProductName.setText(product.productName);
            // A fresh grid adapter is built on every bind and captures this row's position for its
            // remove and add callbacks.
            ImageGridAdapter adapter = new ImageGridAdapter(context, index -> {
                EvaluationDraft draft = drafts.get(position);
                if (draft!=null && draft.images.size()>0){
                    // index is the tile position in the grid. It matches the image list index
                    // because images fill tiles 0..size-1, ahead of the add tile.
                    draft.images.remove(index);
                    notifyDataSetChanged();
                }
            }, v -> {
                EvaluationDraft draft = drafts.get(position);
                // Counts the slots left under the limit of 3. With two images stored, remains is
                // 1, so the picker is asked for at most one more; with three, remains is 0 and no
                // picker opens.
                int remains = 3;
                if (draft!=null && draft.images.size()>0){
                    remains = 3-draft.images.size();
                }
                if (imagePicker!=null && remains>0){
                    imagePicker.pick(position, remains, (images)->{
                        EvaluationDraft d = drafts.get(position);
                        // The draft may not exist yet if no text was typed, so it is created
                        // before the picked paths are appended.
                        if (d == null){
                            d = new EvaluationDraft();
                            drafts.put(position,d);
                        }
                        if (images!=null && images.size()>0){
                            d.images.addAll(images);
                            notifyDataSetChanged();
                        }
                    });
                }
            },position,3);
            holder.mImgGv.setAdapter(adapter);

            // The old watcher is detached first because setText below would otherwise fire it.
            // That watcher belongs to the row this view showed last, so this row's text would be
            // copied into that row's draft.
            if (holder.mWatcher != null){
                holder.mContent.removeTextChangedListener(holder.mWatcher);
            }
            EvaluationDraft current = drafts.get(position);
            // A row with no draft shows empty text. This runs before the new watcher is attached,
            // so loading saved text creates no draft.
            holder.mContent.setText(current != null ? current.text : null);
            holder.mContent.requestFocus();
            holder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit overwrites the draft text for the captured position, and the
                    // first change creates the draft.
                    String text = s.toString();
                    EvaluationDraft parent = drafts.get(position);
                    if (parent!=null){
                        parent.text = text;
                    }else {
                        parent = new EvaluationDraft();
                        parent.text = text;
                        drafts.put(position,parent);
                    }
                }
            };
            holder.mContent.addTextChangedListener(holder.mWatcher);
        }
        return convertView;
    }

    public static class ViewHolder {

        @BindView(R.id.product_img)
        public ImageView mProductImg;
        @BindView(R.id.product_name)
        public TextView mProductName;
        @BindView(R.id.content)
        public EditText mContent;
        @BindView(R.id.img_gv)
        public NoScrollGridView mImgGv;
        public TextWatcher mWatcher;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Grid of one row's attached images followed by one add tile. It keeps no list of its own and
     * reads drafts under the captured row position on every call.
     */
    public class ImageGridAdapter extends BaseAdapter{
        public Context context;
        public RemoveListener removeListener;
        public View.OnClickListener clickListener;
        public int position;
        public int maxCount = 3;
        public ImageGridAdapter(Context context, RemoveListener removeListener, View.OnClickListener clickListener,int position,int maxCount) {
            this.context = context;
            this.removeListener = removeListener;
            this.clickListener = clickListener;
            this.position = position;
            this.maxCount = maxCount;
        }

        /**
         * Returns the live draft list, or a new empty list when the row has no draft, so callers
         * always get a non-null list.
         */
        public List<String> getImages(){
            if (drafts.get(position)!=null){
                return drafts.get(position).images;
            }else{
                return new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            if (drafts.get(position)!=null && drafts.get(position).images!=null){
                // Adds one extra tile for the add button: two stored images give a count of 3, and
                // an empty row gives 1.
                return drafts.get(position).images.size()+1;
            }else {
                return 1;
            }
        }

        @Override
        public Object getItem(int position) {
            // Here the parameter position is the grid tile index, while this.position is the list
            // row.
            if (drafts.get(this.position)!=null && drafts.get(this.position).images!=null){
                return drafts.get(this.position).images.get(position);
            }else {
                return "";
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup transferFormGroup) {
            ImageItemHolder imageItemHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.re_evluate_img_item, null);
                imageItemHolder = new ImageItemHolder();
                imageItemHolder.image = (ImageView) convertView.findViewById(R.id.image_iv);
                imageItemHolder.removeButton = (ImageButton) convertView.findViewById(R.id.remove_btn);
                convertView.setTag(imageItemHolder);
            }else {
                imageItemHolder = (ImageItemHolder)convertView.getTag();
            }
            imageItemHolder.removeButton.setOnClickListener(v -> {
                if (removeListener!=null){
                    removeListener.onRemove(position);
                }
            });
            Logger.d("log","position="+position+", getImgs="+getImages().size());
            // The tile right after the last image is the add tile. With maxCount 3 and three
            // images it sits at index 3 and is hidden, which caps the grid at three images.
            if (position==getImages().size()){
                ImageLoader.loadResourceImage(context, R.drawable.upload_img, imageItemHolder.image);
                imageItemHolder.image.setOnClickListener(this.clickListener);
                imageItemHolder.removeButton.setVisibility(View.GONE);
                if (position == maxCount){
                    imageItemHolder.image.setVisibility(View.GONE);
                }
            }else{
                imageItemHolder.removeButton.setVisibility(View.VISIBLE);
                // Image tiles clear the click listener because a recycled view may have been the
                // add tile before.
                imageItemHolder.image.setOnClickListener(null);
                ImageLoader.loadImage(context, (String) getItem(position), imageItemHolder.image);
            }
            return convertView;
        }

        public class ImageItemHolder{
            public ImageView image;
            public ImageButton removeButton;
        }
    }

    /**
     * Holds one row's text and picked image paths until the caller reads them through getDrafts.
     */
    public class EvaluationDraft{
       public String text;
       public List<String> images = new ArrayList<>();
    }

    public interface RemoveListener{
        void onRemove(int index);
    }

    public interface ImagePicker{
        /**
         * index is the list row position, and count is the most images the picker should return.
         */
        void pick(int index,int count,ImagesCallback callback);
    }

    public interface ImagesCallback{
        void onImagesPicked(List<String> images);
    }
}
