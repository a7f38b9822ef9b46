package com.zd.app.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.zd.app.testing.LoginSteps;

/**
 * Test steps of the mall screens.
 */
public final class MallSteps {
    private MallSteps() {
    }

    /**
     * Waits until an activity of the given class has been started and returns its intent; intents
     * of other activities started meanwhile (the start's main screen, say) are passed over.
     */
    public static Intent startedActivity(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        LoginSteps.waitFor("the start of " + type.getSimpleName(), () -> {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until a list is laid out on screen with rows: its height above 0 and a first row of some height. */
    public static void assertRows(String what, ViewGroup list) {
        LoginSteps.waitFor(what + " laid out with rows", () -> list.getHeight() > 0 && list.getChildCount() > 0
                && list.getChildAt(0).getHeight() > 0);
    }
}
