/*
 * Turns a list of OrderInfo objects into list rows that show the order header, totals, one child
 * view per product, and a smaller set of status-dependent action buttons than the full order
 * adapter. It has no pay checkbox, no invoice or notice buttons and no per-product evaluate
 * labels. Views are found once per inflated row and kept in a SimpleOrderViewHolder stored as the
 * row's tag. Every button and the product list carry the row position as their tag and share one
 * click listener. On each bind, all optional buttons are hidden first, then a switch on
 * order.status shows the right ones.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ImageLoader;

import com.zd.app.pojo.Order.OrderInfo;
import com.zd.app.pojo.Order.OrderProduct;
import com.zd.app.shop.R;

import java.util.List;

public class SimpleOrderAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so getCount and getView always read the caller's current list.
	 */
	public List<OrderInfo> orders;
	public Context context;
	/**
	 * Shared by every button and product list in every row; it tells rows apart only through the
	 * clicked view's position tag.
	 */
	public OnClickListener itemClickListener;
	public int orderType;

	public SimpleOrderAdapter(Context context, List<OrderInfo> orders, int orderType,OnClickListener itemClickListener) {
		this.orders = orders;
		this.context = context;
		this.orderType = orderType;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it follows the slot in the list, not a particular order.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		SimpleOrderViewHolder viewHolder = null;
		if (contentView == null) {
			viewHolder = new SimpleOrderViewHolder();
			// Uses the same row layout as the full order adapter but looks up only the views bound
			// here; views it never looks up keep whatever state the inflated layout gives them.
			contentView = LayoutInflater.from(context).inflate(R.layout.ordersallfragment_item, parent, false);
			viewHolder.setContactSellerButton(contentView.findViewById(R.id.contact_seller_btn));
			viewHolder.setPayButton(contentView.findViewById(R.id.pay_btn));
			viewHolder.setRefundButton(contentView.findViewById(R.id.refund_btn));
			viewHolder.setConfirmReceiptButton(contentView.findViewById(R.id.get_confirm_btn));
			viewHolder.setRateButton(contentView.findViewById(R.id.rate_btn));
			viewHolder.setCancelOrderButton(contentView.findViewById(R.id.cancel_order_btn));
			viewHolder.setLookEmailButton(contentView.findViewById(R.id.look_email_btn));
			viewHolder.setReturnGoodsButton(contentView.findViewById(R.id.return_goods_btn));
			viewHolder.setProductList(contentView.findViewById(R.id.ll_product_list));
			viewHolder.setShopName((TextView) contentView.findViewById(R.id.shopname));
			viewHolder.setStatusText((TextView) contentView.findViewById(R.id.status));
			viewHolder.setProductNumInfo((TextView) contentView.findViewById(R.id.product_num_info));
			viewHolder.setProductPriceInfo((TextView) contentView.findViewById(R.id.product_price_info));
			viewHolder.setProductEmailInfo((TextView) contentView.findViewById(R.id.product_email_info));
			// The tag is how the else branch gets these views back from a recycled row without
			// searching again.
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (SimpleOrderViewHolder) contentView.getTag();
		}

		OrderInfo order = orders.get(position);
		viewHolder.getShopName().setText(order.supplyName);// 卖家店铺名
		viewHolder.getStatusText().setText(order.statusname);// 订单状态
		// Each total is formatted through a string resource; the field's type has to fit that
		// resource's placeholder, or String.format throws.
		viewHolder.getProductNumInfo().setText(String.format(context.getString(R.string.order_product_num), order.numberTotal));
		viewHolder.getProductPriceInfo().setText(String.format(context.getString(R.string.order_pay_total), order.sellPriceTotal));
		viewHolder.getProductEmailInfo().setText(String.format(context.getString(R.string.order_email_pay), order.yunfei));
		// Tags are written on every bind, because a recycled row moves to a new position and the
		// shared listener reads the position from these tags.
		viewHolder.getCancelOrderButton().setTag(position);
		viewHolder.getCancelOrderButton().setOnClickListener(itemClickListener);
		viewHolder.getPayButton().setTag(position);
		viewHolder.getPayButton().setOnClickListener(itemClickListener);
		viewHolder.getRefundButton().setTag(position);
		viewHolder.getRefundButton().setOnClickListener(itemClickListener);
		viewHolder.getConfirmReceiptButton().setTag(position);
		viewHolder.getConfirmReceiptButton().setOnClickListener(itemClickListener);
		viewHolder.getLookEmailButton().setTag(position);
		viewHolder.getLookEmailButton().setOnClickListener(itemClickListener);
		viewHolder.getReturnGoodsButton().setTag(position);
		viewHolder.getReturnGoodsButton().setOnClickListener(itemClickListener);
		viewHolder.getRateButton().setTag(position);
		viewHolder.getRateButton().setOnClickListener(itemClickListener);
		viewHolder.getContactSellerButton().setTag(position);
		viewHolder.getContactSellerButton().setOnClickListener(itemClickListener);
		viewHolder.getProductList().setTag(position);
		viewHolder.getProductList().setOnClickListener(itemClickListener);
		// Removes the previous order's product views before adding this order's; without it, a
		// recycled row would keep growing.
		viewHolder.getProductList().removeAllViews();
		// Adds one freshly inflated child per entry in ext, with name, spec, count, price and
		// image; an empty ext leaves the product list with no children.
		for (OrderProduct product : orders.get(position).ext) {
			View viewItem = LayoutInflater.from(context).inflate(R.layout.order_product_item, viewHolder.getProductList(), false);
			TextView productName = viewItem.findViewById(R.id.product_name);
			TextView productAttri = viewItem.findViewById(R.id.product_attri);
			TextView productPrice = viewItem.findViewById(R.id.product_price);
			TextView productNum = viewItem.findViewById(R.id.product_num);
			ImageView productImg = viewItem.findViewById(R.id.product_img);
			productName.setText(product.productName);
			productAttri.setText(product.specName);
			productNum.setText(String.format(context.getString(R.string.order_product_num_info), product.productNum));
			productPrice.setText(String.format(context.getString(R.string.order_product_price), product.sellPrice));
			String imgUrl = product.image;
			ImageLoader.loadDefaultImage(context, imgUrl, productImg);
			viewHolder.getProductList().addView(viewItem);
		}
		// Buttons are reset to hidden on every bind, so a recycled row keeps none of the buttons of
		// the order it showed before; the switch below then turns on this order's buttons.
		hideOptionalViews(viewHolder);
		// Case 0 shows cancel and pay, and case 1 shows refund only when isRefund is 1. Cases 2
		// and 3 share one block, and case 4 shows rate. Any other status leaves every optional
		// button hidden. Example: status 3 with isReject 1 shows confirm-receipt, look-email and
		// return-goods.
		switch (order.status) {
			case 0:
				viewHolder.getCancelOrderButton().setVisibility(View.VISIBLE);
				viewHolder.getPayButton().setVisibility(View.VISIBLE);
				break;
			case 1:
				if (order.isRefund == 1) {
					viewHolder.getRefundButton().setVisibility(View.VISIBLE);
				}
				break;
			case 2:
			case 3:
				viewHolder.getConfirmReceiptButton().setVisibility(View.VISIBLE);
				viewHolder.getLookEmailButton().setVisibility(View.VISIBLE);
				if (order.isReject == 1) {
					viewHolder.getReturnGoodsButton().setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				viewHolder.getRateButton().setVisibility(View.VISIBLE);
				break;
		}
		return contentView;
	}

	/**
	 * Hides the seven status-dependent buttons; the contact-seller button is neither hidden nor
	 * shown anywhere in this adapter.
	 */
	public final void hideOptionalViews(SimpleOrderViewHolder viewHolder) {
		viewHolder.getCancelOrderButton().setVisibility(View.GONE);
		viewHolder.getPayButton().setVisibility(View.GONE);
		viewHolder.getRefundButton().setVisibility(View.GONE);
		viewHolder.getConfirmReceiptButton().setVisibility(View.GONE);
		viewHolder.getLookEmailButton().setVisibility(View.GONE);
		viewHolder.getReturnGoodsButton().setVisibility(View.GONE);
		viewHolder.getRateButton().setVisibility(View.GONE);
	}

	/**
	 * Holds the row's views, looked up once per inflated row; each setter stores the view it is
	 * given and returns that same view.
	 */
	public class SimpleOrderViewHolder {
		public LinearLayout productList;
		public Button contactSellerButton;
		public TextView shopName;
		public TextView statusText;
		public TextView productNumInfo;
		public TextView productPriceInfo;
		public TextView productEmailInfo;
		public Button payButton;
		public Button refundButton;
		public Button confirmReceiptButton;
		public Button rateButton;
		public Button cancelOrderButton;
		public Button lookEmailButton;
		public Button returnGoodsButton;

		public LinearLayout getProductList() {
			return productList;
		}

		public LinearLayout setProductList(LinearLayout productList) {
			this.productList = productList;
			return productList;
		}

		public Button getContactSellerButton() {
			return contactSellerButton;
		}

		public TextView getShopName() {
			return shopName;
		}

		public TextView setShopName(TextView shopName) {
			this.shopName = shopName;
			return shopName;
		}

		public Button setContactSellerButton(Button contactSellerButton) {
			this.contactSellerButton = contactSellerButton;
			return contactSellerButton;
		}

		public TextView getStatusText() {
			return statusText;
		}

		public TextView setStatusText(TextView statusText) {
			this.statusText = statusText;
			return statusText;
		}

		public TextView getProductNumInfo() {
			return productNumInfo;
		}

		public TextView setProductNumInfo(TextView productNumInfo) {
			this.productNumInfo = productNumInfo;
			return productNumInfo;
		}

		public TextView getProductPriceInfo() {
			return productPriceInfo;
		}

		public TextView setProductPriceInfo(TextView productPriceInfo) {
			this.productPriceInfo = productPriceInfo;
			return productPriceInfo;
		}

		public TextView getProductEmailInfo() {
			return productEmailInfo;
		}

		public TextView setProductEmailInfo(TextView productEmailInfo) {
			this.productEmailInfo = productEmailInfo;
			return productEmailInfo;
		}

		public Button getPayButton() {
			return payButton;
		}

		public Button setPayButton(Button payButton) {
			this.payButton = payButton;
			return payButton;
		}

		public Button getRefundButton() {
			return refundButton;
		}

		public Button setRefundButton(Button refundButton) {
			this.refundButton = refundButton;
			return refundButton;
		}

		public Button getConfirmReceiptButton() {
			return confirmReceiptButton;
		}

		public Button setConfirmReceiptButton(Button confirmReceiptButton) {
			this.confirmReceiptButton = confirmReceiptButton;
			return confirmReceiptButton;
		}

		public Button getRateButton() {
			return rateButton;
		}

		public Button setRateButton(Button rateButton) {
			this.rateButton = rateButton;
			return rateButton;
		}

		public Button getCancelOrderButton() {
			return cancelOrderButton;
		}

		public Button setCancelOrderButton(Button cancelOrderButton) {
			this.cancelOrderButton = cancelOrderButton;
			return cancelOrderButton;
		}

		public Button getLookEmailButton() {
			return lookEmailButton;
		}

		public Button setLookEmailButton(Button lookEmailButton) {
			this.lookEmailButton = lookEmailButton;
			return lookEmailButton;
		}

		public Button getReturnGoodsButton() {
			return returnGoodsButton;
		}

		public Button setReturnGoodsButton(Button returnGoodsButton) {
			this.returnGoodsButton = returnGoodsButton;
			return returnGoodsButton;
		}
	}
}
