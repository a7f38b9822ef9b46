/*
 * Opens the message long-press menu as an activity, built from the extras that
 * ContextMenu.getBundle makes. For two kinds of message, it checks that choosing an action
 * finishes the menu with a result code and returns the position the menu was opened with.
 */
package com.zd.app.im.ui.dialog.conmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zd.im.chat.XsyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The long-press menu of a message bubble answers the chosen action with the message's position. */
@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {
    /**
     * Builds the launch intent from the same bundle the app uses, passing the message type as its
     * enum ordinal. Running setup creates the views before anything is clicked.
     */
    private static ContextMenu open(int position, XsyMessage.Type type, boolean received) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContextMenu.class)
                .putExtras(ContextMenu.getBundle(position, type.ordinal(), received));
        return Robolectric.buildActivity(ContextMenu.class, intent).setup().get();
    }

    @Test
    public void jIm08MessageActions() {
        ContextMenu text = open(4, XsyMessage.Type.TXT, true);
        // On a received text the revoke entry is hidden.
        assertEquals(View.GONE, text.mMenuRevoke.getVisibility());
        text.findViewById(com.zongdashangcheng.app.R.id.copy_text).performClick();
        assertTrue(text.isFinishing());
        // Copy answers with result code 1 and puts the position (4 here) under
        // ContextMenu.POSITION.
        assertEquals(1, shadowOf(text).getResultCode());
        assertEquals(4, shadowOf(text).getResultIntent().getIntExtra(ContextMenu.POSITION, -1));

        ContextMenu image = open(7, XsyMessage.Type.IMAGE, false);
        // Delete is called directly with a null view. It answers code 2 where copy answered 1, and
        // returns position 7 in the same way.
        image.delete(null);
        assertEquals(2, shadowOf(image).getResultCode());
        assertEquals(7, shadowOf(image).getResultIntent().getIntExtra(ContextMenu.POSITION, -1));
    }
}
