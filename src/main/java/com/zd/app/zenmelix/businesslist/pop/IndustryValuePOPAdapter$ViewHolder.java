/*
 * Declares the three row views of a popup list item: a selection image, a name label and a
 * container, looked up by their R2 ids.
 */
package com.zd.app.zenmelix.businesslist.pop;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zd.app.shop.R2;

public class IndustryValuePOPAdapter$ViewHolder {
    
    @BindView(R2.id.choose_img)
    public ImageView chooseImg;
    
    @BindView(R2.id.shoplistpop_item_name)
    public TextView shoplistpopItemName;
    
    @BindView(R2.id.menu_body)
    public LinearLayout menuBody;
}
