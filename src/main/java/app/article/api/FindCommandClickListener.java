/*
 * Dialog click handler that, whatever button was pressed, reports the stored list position to the
 * adapter's listener with action code 3.
 */
package app.article.api;

import android.content.DialogInterface;

import com.zd.app.article.FindCommandAdapter;

public class FindCommandClickListener implements DialogInterface.OnClickListener {
    public final FindCommandAdapter adapter;
    public final int position;

    public FindCommandClickListener(FindCommandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        adapter.listener.onItemClick(position, 3);
    }

}
