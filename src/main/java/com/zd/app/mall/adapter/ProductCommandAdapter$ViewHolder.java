/*
 * Holds the stars1, commandUsername, commandContent and commandImgs views of one row in a
 * RecyclerView list.
 */
package com.zd.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zd.app.my.view.Stars;
import com.zd.app.shop.R2;
import com.zd.app.ui.view.NoScrollGridView;

//自定义ViewHolder
public class ProductCommandAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.stars1)
    public Stars stars1;
    @BindView(R2.id.command_username)
    public TextView commandUsername;
    @BindView(R2.id.command_content)
    public TextView commandContent;
    @BindView(R2.id.command_imgs)
    public NoScrollGridView commandImgs;

    /**
     * Only passes the view to RecyclerView.ViewHolder. The fields stay null until
     * ProductCommandAdapter$ViewHolder_ViewBinding fills them.
     */
    protected ProductCommandAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
