/*
 * Builds a bottom popup from the product info passed to the constructor. show inflates the layout,
 * fills the spec list, wires the quantity buttons and the confirm button, and keeps the popup in a
 * field so dismiss can close it. On confirm the chosen values are read back from info's own spec
 * beans, not from the adapter, so a choice counts only once it is set on those beans. Calling show
 * again replaces the stored popup.
 */
package common.core.app.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.adapter.ProductSpecAdapter;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mall.bean.ProductSpecBean;
import com.zd.app.shop.R;

/**
 * Spec and quantity picker of the product page. Confirming reports the chosen spec key
 * ("specId:valueId;...") and names, and for "buy" / "addcar" asks the product page for the
 * spec entry of the chosen value names to buy it or put it in the cart.
 */
public class SpecSelectDialog {
    public Activity activity;
    public View anchor;
    public ProductDetailBean.ProductInfoBean info;
    /**
     * When false the quantity field is hidden, but confirm still passes count(num) to the product
     * page.
     */
    public boolean showNum;
    public int[] location;
    /**
     * Null until show runs; dismiss checks for this.
     */
    public PopupWindow popup;
    /**
     * Optional; confirm skips it when null.
     */
    public ConfirmListener confirmListener;

    /**
     * Only stores the arguments; nothing is inflated until show.
     */
    public SpecSelectDialog(Activity activity, View anchor, ProductDetailBean.ProductInfoBean info, boolean showNum, int[] location) {
        this.activity = activity;
        this.anchor = anchor;
        this.info = info;
        this.showNum = showNum;
        this.location = location;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * type picks what follows confirm: "buy" buys, "addcar" adds to the cart, and any other value
     * only reports to the listener and closes.
     */
    public void show(String type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_spec_select, null);
        ((TextView) view.findViewById(R.id.spec_title)).setText(info.getProduct_name());
        ((TextView) view.findViewById(R.id.spec_price)).setText(info.getSymbol_price() + info.getSell_price());
        RecyclerView list = view.findViewById(R.id.spec_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ProductSpecAdapter adapter = new ProductSpecAdapter(activity);
        // A product without specs leaves the list empty; confirm then reports an empty key and
        // empty names.
        if (info.getSpec() != null) adapter.bind(info.getSpec());
        adapter.setClassChange((position, valuePosition) -> {
        });
        list.setAdapter(adapter);
        EditText num = view.findViewById(R.id.spec_num);
        view.findViewById(R.id.spec_num).setVisibility(showNum ? View.VISIBLE : View.GONE);
        // Never goes below 1: from 1 it stays 1, and an empty field (counted as 1) also becomes 1.
        view.findViewById(R.id.spec_minus).setOnClickListener(v -> num.setText(String.valueOf(Math.max(1, count(num) - 1))));
        // An empty field counts as 1, so plus turns it into 2.
        view.findViewById(R.id.spec_plus).setOnClickListener(v -> num.setText(String.valueOf(count(num) + 1)));
        view.findViewById(R.id.spec_confirm).setOnClickListener(v -> {
            // Example: with spec 3 value 7 ("Red") and spec 5 value 12 ("XL") chosen, key is
            // "3:7;5:12", names is "Red XL" and specNames is "Red;XL".
            StringBuilder key = new StringBuilder();
            StringBuilder names = new StringBuilder();
            StringBuilder specNames = new StringBuilder();
            if (info.getSpec() != null) {
                for (ProductSpecBean spec : info.getSpec()) {
                    // A spec group with no values adds nothing.
                    if (spec.getSpec_value() == null) continue;
                    for (ProductSpecBean.SpecValueBean value : spec.getSpec_value()) {
                        // Only values flagged 1 count; if several in one group are flagged, all of
                        // them are appended.
                        if (value.getIschoose() == 1) {
                            key.append(key.length() > 0 ? ";" : "").append(spec.getSpec_id()).append(":").append(value.getSpec_value_id());
                            names.append(names.length() > 0 ? " " : "").append(value.getSpec_value_name());
                            specNames.append(specNames.length() > 0 ? ";" : "").append(value.getSpec_value_name());
                        }
                    }
                }
            }
            // The popup closes before the listener and the product page are called.
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm(key.toString(), names.toString());
            // The product page is called only when this popup was opened from it; "addcar" is
            // passed on as "shopcar".
            if (("buy".equals(type) || "addcar".equals(type)) && activity instanceof CommodityDetails) {
                // The spec entry is looked up by the chosen value names.
                ((CommodityDetails) activity).getProductExt(info.getProduct_id(), String.valueOf(count(num)),
                        specNames.toString(), "buy".equals(type) ? "buy" : "shopcar");
            }
        });
        // Focusable (the last argument), so the quantity field can take typing and a back press
        // closes the popup.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set together with outside-touchable, so a tap outside
        // dismisses the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Empty text gives 1, and anything below 1 is raised to 1: "0" gives 1, "3" gives 3.
     */
    private static int count(EditText num) {
        String text = num.getText().toString();
        return TextUtils.isEmpty(text) ? 1 : Math.max(1, Integer.parseInt(text));
    }

    /**
     * Does nothing before show or when the popup is already closed.
     */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * checkedKey holds the "specId:valueId" pairs joined by ";"; checkedStr holds the chosen value
     * names joined by spaces.
     */
    public interface ConfirmListener {
        void onConfirm(String checkedKey, String checkedStr);
    }
}
