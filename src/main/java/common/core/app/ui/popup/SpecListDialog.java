/*
 * Builds a new bottom popup on each call to open (or show), listing the product's specs through
 * ProductSpecAdapter, with a quantity field and minus and plus buttons. Confirm dismisses the
 * popup and passes the spec list to the select listener. For type "buy" on a CommodityDetails
 * screen, confirm also sends the chosen quantity to buyNowPifa as a one-item JSON list. The popup
 * field holds the latest popup, which is the one the confirm handler dismisses.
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

import com.google.gson.Gson;
import com.zd.app.mall.CommodityDetails;
import com.zd.app.mall.adapter.ProductSpecAdapter;
import com.zd.app.mall.bean.ProductDetailBean;
import com.zd.app.mall.bean.ProductSpecBean;
import com.zd.app.mall.bean.pushExt;
import com.zd.app.shop.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Spec and quantity picker of a wholesale product. Confirming reports the specs with their
 * choices; opened for "buy" it also starts the wholesale order with the chosen quantity.
 */
public class SpecListDialog {
    public Activity activity;
    public ProductDetailBean.ProductInfoBean info;
    public List<ProductDetailBean.ShowfieldBean> showfields;
    public PopupWindow popup;
    public SelectListener selectListener;

    public SpecListDialog(Activity activity, ProductDetailBean.ProductInfoBean info, List<ProductDetailBean.ShowfieldBean> showfields) {
        this.activity = activity;
        this.info = info;
        this.showfields = showfields;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void show(String type) {
        // show and open behave the same.
        open(type);
    }

    public void open(String type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_spec_select, null);
        ((TextView) view.findViewById(R.id.spec_title)).setText(info.getProduct_name());
        ((TextView) view.findViewById(R.id.spec_price)).setText(info.getSymbol_price() + info.getSell_price());
        RecyclerView list = view.findViewById(R.id.spec_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ProductSpecAdapter adapter = new ProductSpecAdapter(activity);
        // A null spec list becomes an empty one, so neither the adapter nor the listener gets
        // null.
        List<ProductSpecBean> specs = info.getSpec() == null ? Collections.emptyList() : info.getSpec();
        adapter.bind(specs);
        adapter.setClassChange((position, valuePosition) -> {
        });
        list.setAdapter(adapter);
        EditText num = view.findViewById(R.id.spec_num);
        // Minus never goes below 1; from 1 the count stays at 1.
        view.findViewById(R.id.spec_minus).setOnClickListener(v -> num.setText(String.valueOf(Math.max(1, count(num) - 1))));
        // Plus adds one to the parsed count; an empty field counts as 1, so plus sets it to 2.
        view.findViewById(R.id.spec_plus).setOnClickListener(v -> num.setText(String.valueOf(count(num) + 1)));
        view.findViewById(R.id.spec_confirm).setOnClickListener(v -> {
            popup.dismiss();
            // The listener receives the same list the adapter was bound to.
            if (selectListener != null) selectListener.onSelected(specs);
            // The order starts only when the type is "buy" and the host is the product detail
            // screen; any other type only reports the specs.
            if ("buy".equals(type) && activity instanceof CommodityDetails) {
                pushExt ext = new pushExt();
                ext.ext_id = info.getProduct_ext_id();
                // The quantity is read from the field again at confirm time, so a typed value
                // counts; e.g. a typed 0 is sent as 1.
                ext.num = String.valueOf(count(num));
                List<pushExt> exts = new ArrayList<>();
                exts.add(ext);
                ((CommodityDetails) activity).buyNowPifa(new Gson().toJson(exts));
            }
        });
        // The last argument makes the popup focusable, so the quantity field can take typed input.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);
        // Anchored to the window's decor view, so the popup sits at the bottom and spans the full
        // width.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static int count(EditText num) {
        String text = num.getText().toString();
        // Empty text counts as 1, and any parsed value below 1 is raised to 1; e.g. "0" or "-3"
        // gives 1.
        return TextUtils.isEmpty(text) ? 1 : Math.max(1, Integer.parseInt(text));
    }

    public interface SelectListener {
        void onSelected(List<ProductSpecBean> checkedKey);
    }
}
