/*
 * Holds a menu entry's logo image, name text and clickable body, each marked for ButterKnife
 * binding by a resource id.
 */
package com.zd.app.base.fragment.mall;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

public class MallMenuAdapter$ViewHolder {
  @BindView(2993) public ImageView menuLogo;

  @BindView(2994) public TextView menuName;

  @BindView(2991) public LinearLayout menuBody;
}
