/*
 * Drop-down popup that lists NavBean entries and reports taps by position. The constructor
 * inflates the layout and gives the window a fixed 120 dp width and content height. It makes the
 * window focusable and closable by outside touches, and wires the list to an adapter built over
 * the items field. show refills that same list and then toggles the window. setItemListener must
 * be called before the first tap, because the click handler calls the listener directly.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zd.app.base.fragment.mall.model.NavBean;
import com.zd.app.solnofen.R;
import com.zd.app.solnofen.malltab.adapter.SeachTypeAdapter;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class NavPopupWindow extends PopupWindow {
    public Context context;
    public View contentView;
    public ListView listView;
    public SeachTypeAdapter adapter;

    public List<NavBean> items = new ArrayList<>();

    public ItemSelectListener itemListener;

    public NavPopupWindow(Context context) {
        this.context = context;

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.seach_type_pop_tbk, null);
        setContentView(contentView);
        //设置弹窗的宽高
        setWidth(DensityUtils.dpToPx(context, 120.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background leaves only the inflated layout visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.AnimationPreview);

        listView = contentView.findViewById(R.id.listview);
        // The adapter receives the items list instance, which show later refills in place rather
        // than replacing.
        adapter = new SeachTypeAdapter(context, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is passed on, so the caller maps it back to its own copy of
                // the data.
                itemListener.onItemSelected(position);
            }
        });

    }

    /**
     * 刷新列表数据，并切换弹窗的显示状态
     */
    public void show(View view, List<NavBean> items) {
        // The data is replaced even when this call ends up closing the window.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();

        // 未展示时弹出，已展示时关闭
        if (!isShowing()) {
            // The window opens below the anchor, shifted 10 dp left of its left edge.
            showAsDropDown(view, -DensityUtils.dpToPx(context, 10.0F), 0);
        } else {
            dismiss();
        }
    }

    public void setItemListener(ItemSelectListener l) {
        this.itemListener = l;
    }

    public interface ItemSelectListener {
        void onItemSelected(int pos);
    }
}
