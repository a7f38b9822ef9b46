/*
 * Receives an item tap with its parent, view, position and id.
 */
package app.ui.list;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {

    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
