package com.zd.app.lg4e.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J-login-25: the six-box code input moves focus forward as boxes fill and back on delete.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {

    @Test
    public void jLogin25EnterSixBoxCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InviteCode code = new InviteCode(activity);
        activity.setContentView(code);
        code.codeBox1.requestFocus();
        code.codeBox1.setText("1");
        assertTrue(code.codeBox2.hasFocus());
        code.codeBox2.setText("2");
        code.codeBox3.setText("3");
        assertTrue(code.codeBox4.hasFocus());
        // Delete in the empty fourth box goes back and clears the third.
        code.codeBox4.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(code.codeBox3.hasFocus());
        assertEquals("12", code.getAllText());
        code.codeBox3.setText("3");
        assertTrue(code.codeBox4.hasFocus());
        code.codeBox4.setText("4");
        code.codeBox5.setText("5");
        code.codeBox6.setText("6");
        assertEquals("123456", code.getAllText());
    }
}
