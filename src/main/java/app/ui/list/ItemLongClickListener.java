/*
 * Receives an item long press with its parent, view, position and id.
 */
package app.ui.list;

import android.view.View;
import android.widget.AdapterView;

public interface ItemLongClickListener {

    void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
