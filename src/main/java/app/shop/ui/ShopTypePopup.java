/*
 * Shows a small dropdown with two rows, home and cart, below an anchor view, and reports which row
 * was tapped as index 0 or 1 to a listener. togglePopup opens or closes it on each call.
 */
package app.shop.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zd.app.shop.R;

import app.util.DensityUtils;

public class ShopTypePopup extends PopupWindow {
	public Context context;
	public View view;
	public OnTypeSelectListener itemListener;
	public LinearLayout cartLayout;//去购物车
	public LinearLayout homeLayout;//去首页


	public ShopTypePopup(Context context) {
		super();
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.seach_type_pop, null);
		setContentView(view);
		// Fixed at 60 dp wide; height follows the content.
		setWidth(DensityUtils.dpToPx(context, 60));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		this.update();
		// A fully transparent background is set, so the window has a background drawable while
		// drawing nothing.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.AnimationPreview);
		homeLayout = (LinearLayout) view.findViewById(R.id.product_gohome);
		cartLayout = (LinearLayout) view.findViewById(R.id.gouwuche);
		homeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called directly, so setItemListener must be called before either
				// row can be tapped.
				itemListener.onTypeSelected(0);
			}
		});
		cartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemListener.onTypeSelected(1);
			}
		});
	}


	/**
	 * 显示或隐藏popWnd
	 */
	public void togglePopup(View view) {
		// Each call flips the state: when hidden it drops down below the anchor shifted 10 dp
		// left, otherwise it closes.
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(view, -DensityUtils.dpToPx(context, 10), 0);
		} else {
			this.dismiss();
		}
	}

	public void setItemListener(OnTypeSelectListener itemListener) {
		this.itemListener = itemListener;
	}

	public interface OnTypeSelectListener {
		void onTypeSelected(int position);
	}
}
