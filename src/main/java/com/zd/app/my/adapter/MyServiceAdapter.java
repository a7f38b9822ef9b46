/*
 * BaseAdapter that lists customer-service contacts from a list of CoustomerServiceBean, showing
 * each nickname and logo. Rows reuse one item_server layout through a ViewHolder kept in the view
 * tag. Each row wires two click actions: one opens an in-app chat with the contact, and the other
 * opens the phone dialer with the contact's mobile number.
 */
package com.zd.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.ActivityRouter;
import com.zd.app.im.event.Chat;
import com.zd.app.my.beans.CoustomerServiceBean;
import com.zongdashangcheng.app.R;

import app.util.ImageLoader;

import java.util.List;

public class MyServiceAdapter extends BaseAdapter {

    /**
     * The list is held by reference and read on every call, so changes show after
     * notifyDataSetChanged.
     */
    public List<CoustomerServiceBean> customerServices;
    public Context context;

    public MyServiceAdapter(Context context, List<CoustomerServiceBean> customerServices) {
        this.customerServices = customerServices;
        this.context = context;
    }

    @Override
    public int getCount() {
        return customerServices.size();
    }

    @Override
    public Object getItem(int position) {
        return customerServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row: inflate with attachToRoot false so
        // the list attaches it, then store the holder in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_server, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        CoustomerServiceBean serverItem = customerServices.get(position);
        // The in-app chat button is hidden on every row.
        holder.customerCallPhone.setVisibility(View.GONE);
        holder.customerName.setText(serverItem.getNickname());
        ImageLoader.loadDefaultImage(context,serverItem.getLogo(),holder.customerLogo);
        // Listeners are replaced on each bind, so a recycled row never acts on the bean it showed
        // before.
        holder.customerCallPhone.setOnClickListener(v ->
                ActivityRouter.startPContentActivity(context,"com.zd.app.im.ui.fragment.conversion.ConversionFragment",
                        new Chat(Chat.CHATTYPE_SINGLE,serverItem.getId(),serverItem.getNickname(),true))
                );

        holder.customerCallPhoneSys.setOnClickListener(v ->{
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+serverItem.getMobile()));
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.customer_logo)
        public ImageView customerLogo;
        @BindView(R.id.customer_name)
        public TextView customerName;
        @BindView(R.id.customer_content)
        public TextView customerContent;
        @BindView(R.id.customer_call_phone_sys)
        public TextView customerCallPhoneSys;
        @BindView(R.id.customer_call_phone)
        public TextView customerCallPhone;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
