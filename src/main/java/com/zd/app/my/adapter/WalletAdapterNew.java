/*
 * BaseAdapter that shows one row per WalletInfo.Wallet with its name, balance and logo, and picks
 * the row background from the wallet's field. Rows are recycled through a ViewHolder kept in the
 * view tag, so getView resets each visual property that an earlier row may have changed.
 */
package com.zd.app.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zd.app.pojo.WalletInfo;
import com.zongdashangcheng.app.R;

import app.util.ImageLoader;

import java.util.List;

public class WalletAdapterNew extends BaseAdapter {

    public List<WalletInfo.Wallet> wallets;
    public Context context;

    public WalletAdapterNew(Context context, List<WalletInfo.Wallet> wallets) {
        this.context = context;
        this.wallets = wallets;
    }

    @Override
    public int getCount() {
        return wallets.size();
    }

    @Override
    public Object getItem(int position) {
        return wallets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        @BindView(R.id.tv_shopping_voucher_title)
        public TextView key;
        @BindView(R.id.tv_shopping_voucher)
        public TextView value;
        @BindView(R.id.iv_shop)
        public ImageView ivShop;
        @BindView(R.id.lBg)
        public LinearLayout lBg;
        public String balanceField;
        /**
         * The background the layout gave lBg, captured once per holder so that recycled rows can
         * be set back to it.
         */
        private final Drawable defaultBg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Must follow bind, since lBg is null until Butter Knife fills it.
            defaultBg = lBg.getBackground();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No recycled row: inflate without attaching, since the list adds the view itself, and
        // keep the holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zd_wallet_item_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // field selects the background and is also kept on the holder as balanceField for the row
        // now shown.
        String field = wallets.get(position).getField();
        holder.balanceField = field;
        holder.key.setText(wallets.get(position).getName());
        holder.value.setText(wallets.get(position).getBalance());
        ImageLoader.loadDefaultImage(context,wallets.get(position).getLogo(),holder.ivShop);

        // Only these four exact, case-sensitive fields change the background. A null, empty or
        // other field gets the layout's default background.
        holder.lBg.setBackground(holder.defaultBg);
        // Example: a recycled row last bound to score, now bound to a wallet whose field is bi,
        // first gets the default back and then the bi background; with a null field it keeps the
        // default.
        if (!TextUtils.isEmpty(field)) {
            if (field.equals("score")) {
                holder.lBg.setBackgroundResource(R.mipmap.zd_wallet_jinfen_bg);
            } else if (field.equals("yi")) {
                holder.lBg.setBackgroundResource(R.mipmap.zd_wallet_quanyi_bg);
            } else if (field.equals("guo")) {
                holder.lBg.setBackgroundResource(R.mipmap.zd_wallet_jinguo_bg);
            } else if (field.equals("bi")) {
                holder.lBg.setBackgroundResource(R.mipmap.zd_wallet_jinbi_bg);
            }
        }
        return convertView;
    }
}
