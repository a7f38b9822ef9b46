/*
 * Turns a list of OrderInfo objects into list rows, each showing the order header, its totals, a
 * product list rebuilt on every bind, and action buttons that depend on the order's status and the
 * adapter's orderType. Views are looked up once, when a row is inflated, and kept in an
 * OrderViewHolder stored as the row's tag, so recycled rows skip those lookups. Every button, the
 * checkbox and the product list carry the row position as their tag and share one click listener,
 * which tells rows apart by that tag. A second, optional listener receives per-product re-evaluate
 * taps. Each bind hides every optional button first, then a switch on order.status shows the ones
 * that order needs.
 */
package app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.ImageLoader;

import com.zd.app.pojo.Order.OrderInfo;
import com.zd.app.pojo.Order.OrderProduct;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up the next
	 * time getCount or getView reads it.
	 */
	public List<OrderInfo> orders;
	public Context context;
	/**
	 * One listener serves every action button, the checkbox and the product list of every row; it
	 * has to read the clicked view's tag to know which position was tapped.
	 */
	public OnClickListener itemClickListener;
	/**
	 * Read only in getView: -1 and 6 turn on the per-product evaluate labels, and 1 lets unpaid
	 * orders show the pay checkbox.
	 */
	public int orderType;
	/**
	 * Optional and null until setEvaluateListener is called; taps on re-evaluate labels do nothing
	 * while it is null.
	 */
	public OnEvaluateClickListener evaluateListener;

	public OrderAdapter(Context context, List<OrderInfo> orders, int orderType,OnClickListener itemClickListener) {
		this.orders = orders;
		this.context = context;
		this.orderType = orderType;
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Can be called after rows are already bound, because the label click handlers read this field
	 * when tapped, not when the row was bound.
	 */
	public void setEvaluateListener(OnEvaluateClickListener evaluateListener) {
		this.evaluateListener = evaluateListener;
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
		// The position doubles as the id, so an id names a slot in the list rather than a
		// particular order and moves when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		OrderViewHolder viewHolder = null;
		if (contentView == null) {
			viewHolder = new OrderViewHolder();
			// attachToRoot is false because the list view adds the returned row to the parent
			// itself.
			contentView = LayoutInflater.from(context).inflate(R.layout.ordersallfragment_item, parent, false);
			viewHolder.setContactSellerButton(contentView.findViewById(R.id.contact_seller_btn));			
			// Made visible only here, at inflate time; hideOptionalViews never touches this
			// button, so it shows on every row.
			viewHolder.getContactSellerButton().setVisibility(View.VISIBLE);
			viewHolder.setPayButton(contentView.findViewById(R.id.pay_btn));
			viewHolder.setRefundButton(contentView.findViewById(R.id.refund_btn));
			viewHolder.setConfirmReceiptButton(contentView.findViewById(R.id.get_confirm_btn));
			viewHolder.setRateButton(contentView.findViewById(R.id.rate_btn));
			viewHolder.setCancelOrderButton(contentView.findViewById(R.id.cancel_order_btn));
			viewHolder.setLookEmailButton(contentView.findViewById(R.id.look_email_btn));
			viewHolder.setReturnGoodsButton(contentView.findViewById(R.id.return_goods_btn));
			viewHolder.setProductList(contentView.findViewById(R.id.ll_product_list));
			viewHolder.setDiffPriceButton(contentView.findViewById(R.id.diff_price_btn));
			viewHolder.setInvoiceButton(contentView.findViewById(R.id.invoice_btn));
			viewHolder.setNoticeSendButton(contentView.findViewById(R.id.notice_send_btn));
			viewHolder.setShopName((TextView) contentView.findViewById(R.id.shopname));
			viewHolder.setStatusText((TextView) contentView.findViewById(R.id.status));
			viewHolder.setCheckPay((CheckBox) contentView.findViewById(R.id.checkpay));
			viewHolder.setReEvaluateButton(contentView.findViewById(R.id.re_evluate_btn));
			viewHolder.setProductNumInfo((TextView) contentView.findViewById(R.id.product_num_info));
			viewHolder.setProductPriceInfo((TextView) contentView.findViewById(R.id.product_price_info));
			viewHolder.setProductEmailInfo((TextView) contentView.findViewById(R.id.product_email_info));
			// Storing the holder as the row's tag is what lets the else branch below reuse the
			// views without any findViewById calls.
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (OrderViewHolder) contentView.getTag();
		}

		OrderInfo order = orders.get(position);
		viewHolder.getShopName().setText(order.supplyName);// 卖家店铺名
		viewHolder.getStatusText().setText(order.statusname);// 订单状态
		viewHolder.getShopName().setOnClickListener(v -> {
		});
		// Each line fills one order field into a formatting string resource; the field's type has
		// to fit that resource's placeholder, or String.format throws.
		viewHolder.getProductNumInfo().setText(String.format(context.getString(R.string.order_product_num), order.numberTotal));
		viewHolder.getProductPriceInfo().setText(String.format(context.getString(R.string.order_pay_total), order.sellPriceTotal));
		viewHolder.getProductEmailInfo().setText(String.format(context.getString(R.string.order_email_pay), order.yunfei));
		// Positions are tagged again on every bind so a recycled row reports its current position
		// to the shared listener, not the one it was first bound at.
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
		viewHolder.getReEvaluateButton().setTag(position);
		viewHolder.getReEvaluateButton().setOnClickListener(itemClickListener);
		viewHolder.getDiffPriceButton().setTag(position);
		viewHolder.getDiffPriceButton().setOnClickListener(itemClickListener);
		viewHolder.getNoticeSendButton().setTag(position);
		viewHolder.getNoticeSendButton().setOnClickListener(itemClickListener);
		viewHolder.getCheckPay().setTag(position);
		viewHolder.getCheckPay().setOnClickListener(itemClickListener);
		// Both cases are set explicitly; setting only the true case would let a recycled row keep
		// a tick left over from a different order.
		if (order.isChecked) {
			viewHolder.getCheckPay().setChecked(true);
		} else {
			viewHolder.getCheckPay().setChecked(false);
		}
		// Chooses the invoice button's label from is_open_invoice: 1 and 2 share the ckfp label, 0
		// uses kkfp, -1 uses kfp, and -2 hides the button. hideOptionalViews leaves the invoice
		// button alone, so this switch is the only thing in getView that sets its visibility.
		switch (order.is_open_invoice) {
			case 2:
				viewHolder.getInvoiceButton().setVisibility(View.VISIBLE);
				viewHolder.getInvoiceButton().setText(R.string.ckfp);
				break;
			case 1:
				viewHolder.getInvoiceButton().setVisibility(View.VISIBLE);
				viewHolder.getInvoiceButton().setText(R.string.ckfp);
				break;
			case 0:
				viewHolder.getInvoiceButton().setVisibility(View.VISIBLE);
				viewHolder.getInvoiceButton().setText(R.string.kkfp);
				break;
			case -1:
				viewHolder.getInvoiceButton().setVisibility(View.VISIBLE);
				viewHolder.getInvoiceButton().setText(R.string.kfp);
				break;
			case -2:
				viewHolder.getInvoiceButton().setVisibility(View.GONE);
				break;
		}
		// The tag and listener are set even when -2 has hidden the button, so it is ready if a
		// later bind shows it again.
		viewHolder.getInvoiceButton().setTag(position);
		viewHolder.getInvoiceButton().setOnClickListener(itemClickListener);
		// Clears the previous bind's product views first; without this, a recycled row would keep
		// the old order's products and add the new ones after them.
		viewHolder.getProductList().removeAllViews();
		// Inflates one child view per entry in ext, so an order with three products gets three
		// children. The child views are created new on each bind, so their labels and listeners
		// need no reset.
		for (OrderProduct product : orders.get(position).ext) {
			View viewItem = LayoutInflater.from(context).inflate(R.layout.order_product_item, viewHolder.getProductList(), false);
			final TextView productName = viewItem.findViewById(R.id.product_name);
			TextView productAttri = viewItem.findViewById(R.id.product_attri);
			TextView productPrice = viewItem.findViewById(R.id.product_price);
			TextView productNum = viewItem.findViewById(R.id.product_num);
			ImageView productImg = viewItem.findViewById(R.id.product_img);
			TextView evluateBtn = viewItem.findViewById(R.id.evluate_btn);

			productName.setText(product.productName);
			productAttri.setText(product.specName);
			productNum.setText(String.format(context.getString(R.string.order_product_num_info), product.productNum));
			viewItem.setBackgroundColor(context.getResources().getColor(R.color.default_top_background_color));
			productPrice.setText(String.format(context.getString(R.string.order_product_price), product.sellPrice));
			String imgUrl = product.image;
			ImageLoader.loadDefaultImage(context, imgUrl, productImg);
			viewHolder.getProductList().addView(viewItem);
			// The evaluate label shows only when orderType is -1 or 6 and the order's is_eval is
			// non-zero. Example: with orderType 6 and is_eval 1, a product that can be
			// re-evaluated gets a clickable mall_375 label in the button colour, while one that
			// cannot gets a mall_376 label in the second text colour and no click handler.
			if (orderType == -1 || orderType == 6) {
				if (order.is_eval != 0) {
					if (product.isCanReEvluate()) {
						evluateBtn.setText(context.getString(R.string.mall_375));
						evluateBtn.setVisibility(View.VISIBLE);
						evluateBtn.setTextColor(ContextCompat.getColor(context, R.color.default_button_color));
						// Wraps the tapped product in a one-element list and passes it on only if
						// a listener is set at the moment of the tap.
						evluateBtn.setOnClickListener(v -> {
							ArrayList<OrderProduct> products = new ArrayList<>();
							products.add(product);
							if (evaluateListener != null) {
								evaluateListener.onReEvaluate(products);
							}
						});
					} else {
						evluateBtn.setText(context.getString(R.string.mall_376));
						evluateBtn.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
						evluateBtn.setVisibility(View.VISIBLE);
					}
				} else {
					evluateBtn.setVisibility(View.GONE);
				}
			} else {
				evluateBtn.setVisibility(View.GONE);
			}
		}
		// Starts from a clean state: all optional buttons hidden, then the switch turns on only
		// those this status needs. A status outside 0 to 3 matches no case and leaves every one of
		// them hidden.
		hideOptionalViews(viewHolder);
		// The checkbox is reset separately because hideOptionalViews does not cover it; only
		// status 0 with orderType 1 shows it again.
		viewHolder.getCheckPay().setVisibility(View.GONE);
		switch (order.status) {
			case 0:// 待付款
				if (orderType == 1) {
					viewHolder.getCheckPay().setVisibility(View.VISIBLE);
				}
				viewHolder.getCancelOrderButton().setVisibility(View.VISIBLE);// 显示取消订单、立即付款按钮
				viewHolder.getPayButton().setVisibility(View.VISIBLE);
				break;
			case 1:// 待发货
				// Example: for status 1 with isRefund 1, is_remind 0 and
				// fill_price_difference_status 1, the row shows the refund button, the notice-send
				// button labelled mall_985, and the price-difference button.
				if (order.isRefund == 1) {
					viewHolder.getRefundButton().setVisibility(View.VISIBLE);
				}
				viewHolder.getNoticeSendButton().setVisibility(View.VISIBLE);
				// The notice-send button is always visible in this status; is_remind only picks
				// which of its two labels it shows.
				if (order.is_remind == 0) {
					viewHolder.getNoticeSendButton().setText(context.getString(R.string.mall_985));
				} else {
					viewHolder.getNoticeSendButton().setText(context.getString(R.string.mall_tixing));
				}
				if (order.fill_price_difference_status == 1) {
					viewHolder.getDiffPriceButton().setVisibility(View.VISIBLE);
				}
				break;
			case 2:// 已发货
				viewHolder.getConfirmReceiptButton().setVisibility(View.VISIBLE);
				viewHolder.getLookEmailButton().setVisibility(View.VISIBLE);
				break;
			case 3:// 已完成
				// For this status, look-email shows when rating is still open (is_eval 0) or when
				// some product can be re-evaluated; if neither holds, it stays hidden from the
				// reset above.
				if (order.is_eval == 0) {
					viewHolder.getRateButton().setVisibility(View.VISIBLE);
					viewHolder.getLookEmailButton().setVisibility(View.VISIBLE);
				} else {
					viewHolder.getRateButton().setVisibility(View.GONE);
				}
				// The null check comes first, so an order with no such list counts the same as one
				// with an empty list.
				if (order.getCanReEvulateProduct() != null && order.getCanReEvulateProduct().size() > 0) {
					viewHolder.getReEvaluateButton().setVisibility(View.VISIBLE);
					viewHolder.getLookEmailButton().setVisibility(View.VISIBLE);
				} else {
					viewHolder.getReEvaluateButton().setVisibility(View.GONE);
				}
				break;
		}
		return contentView;
	}

	/**
	 * Hides the ten status-dependent buttons. The contact-seller button, the invoice button and
	 * the pay checkbox are left out; getView sets the last two itself on every bind.
	 */
	public final void hideOptionalViews(OrderViewHolder viewHolder) {
		viewHolder.getCancelOrderButton().setVisibility(View.GONE);
		viewHolder.getPayButton().setVisibility(View.GONE);
		viewHolder.getRefundButton().setVisibility(View.GONE);
		viewHolder.getConfirmReceiptButton().setVisibility(View.GONE);
		viewHolder.getLookEmailButton().setVisibility(View.GONE);
		viewHolder.getReturnGoodsButton().setVisibility(View.GONE);
		viewHolder.getRateButton().setVisibility(View.GONE);
		viewHolder.getNoticeSendButton().setVisibility(View.GONE);
		viewHolder.getReEvaluateButton().setVisibility(View.GONE);
		viewHolder.getDiffPriceButton().setVisibility(View.GONE);
	}

	/**
	 * Receives re-evaluate taps. This adapter always passes a fresh list that holds exactly the
	 * one product whose label was tapped.
	 */
	public interface OnEvaluateClickListener {
		void onReEvaluate(ArrayList<OrderProduct> products);
	}

	/**
	 * Holds the row's views, looked up once when the row is inflated, so a recycled row can be
	 * rebound without any lookups. Each setter stores the view it is given and returns that same
	 * view.
	 */
	public class OrderViewHolder {
		public LinearLayout productList;
		public Button contactSellerButton;
		public TextView shopName;
		public TextView statusText;
		public CheckBox checkPay;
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
		public Button reEvaluateButton;
		public Button diffPriceButton;
		public Button invoiceButton;
		public Button noticeSendButton;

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

		public LinearLayout getProductList() {
			return productList;
		}

		public LinearLayout setProductList(LinearLayout productList) {
			// Same effect as the other setters: the value of the assignment, which is the stored
			// view, is returned.
			return this.productList = productList;
		}

		public Button getContactSellerButton() {
			return contactSellerButton;
		}

		public Button getDiffPriceButton() {
			return diffPriceButton;
		}

		public Button setDiffPriceButton(Button diffPriceButton) {
			this.diffPriceButton = diffPriceButton;
			return diffPriceButton;
		}

		public Button setContactSellerButton(Button contactSellerButton) {
			this.contactSellerButton = contactSellerButton;
			return contactSellerButton;
		}

		public Button getInvoiceButton() {
			return invoiceButton;
		}

		public Button setInvoiceButton(Button invoiceButton) {
			this.invoiceButton = invoiceButton;
			return invoiceButton;
		}

		public Button getNoticeSendButton() {
			return noticeSendButton;
		}

		public Button setNoticeSendButton(Button noticeSendButton) {
			this.noticeSendButton = noticeSendButton;
			return noticeSendButton;
		}

		public TextView getShopName() {
			return shopName;
		}

		public TextView setShopName(TextView shopName) {
			this.shopName = shopName;
			return shopName;
		}

		public TextView getStatusText() {
			return statusText;
		}

		public TextView setStatusText(TextView statusText) {
			this.statusText = statusText;
			return statusText;
		}

		public CheckBox getCheckPay() {
			return checkPay;
		}

		public CheckBox setCheckPay(CheckBox checkPay) {
			this.checkPay = checkPay;
			return checkPay;
		}

		public Button getReEvaluateButton() {
			return reEvaluateButton;
		}

		public Button setReEvaluateButton(Button reEvaluateButton) {
			this.reEvaluateButton = reEvaluateButton;
			return reEvaluateButton;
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
	}
}
