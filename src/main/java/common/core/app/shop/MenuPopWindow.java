/*
 * A drop-down popup listing the product menu strings from resources. A tap dismisses the popup
 * first and then reports the tapped position to the listener set with setItemListener. showAt
 * toggles: calling it while the popup is shown closes it instead of reopening it.
 */
package common.core.app.shop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zd.app.shop.R;

/**
 * The "more" menu of the product page: home, cart, QR code and share, reported by index.
 */
public class MenuPopWindow extends PopupWindow {
    public ItemListener itemListener;

    public MenuPopWindow(Activity activity) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        String[] items = activity.getResources().getStringArray(R.array.product_menu);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_mall_text, R.id.item_text, items));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            // The listener may be unset; then a tap only closes the menu.
            if (itemListener != null) itemListener.onItemSelected(position);
        });
        setContentView(listView);
        // A width of 140 dp converted to pixels, e.g. 420 px at density 3.
        setWidth((int) (140 * activity.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here a transparent one, lets outside touches dismiss the popup on
        // platform versions that need one to do so.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void showAt(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    public interface ItemListener {
        void onItemSelected(int index);
    }
}
