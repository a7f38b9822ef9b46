/*
 * Creates the fragment named by the CLASS extra by reflection, hands it the DATA extra as its
 * PARAM_DATA argument and places it in the content view, tagged with its class name. When the
 * activity is re-created, the fragment manager already holds the fragment under that tag, so it is
 * reused. Touches, back presses and activity results are then passed on to that fragment.
 */
package com.zd.app.base.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zd.app.base.base.BaseActivity;
import com.zd.app.base.base.BaseFragment;

import java.util.ArrayList;

/**
 * Hosts one fragment. Extras: "CLASS" the fragment's class name, "TYPE" what "DATA" holds
 * (0 nothing, 1 Parcelable, 2 String, 3 ArrayList of Strings), "DATA" handed to the fragment
 * as its argument "PARAM_DATA" (BaseFragment.mParamData).
 */
public class ContentActivity extends BaseActivity {

    public static final String CLASS = "CLASS";
    public static final String TYPE = "TYPE";
    public static final String DATA = "DATA";
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_PARCELABLE = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_ARRAY_STRING = 3;

    public Fragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(CLASS);
        // Without a class name there is nothing to show, so the activity closes at once.
        if (TextUtils.isEmpty(name)) {
            finish();
            return;
        }
        // Finds the fragment restored after re-creation, so a second copy is not added.
        mFragment = getSupportFragmentManager().findFragmentByTag(name);
        if (mFragment == null) {
            try {
                // Needs a public no-argument constructor. Any failure, including a class that is
                // not a Fragment, closes the activity.
                mFragment = (Fragment) Class.forName(name).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                return;
            }
            // Arguments must be set before the fragment is added.
            mFragment.setArguments(toArguments(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, mFragment, name)
                    .commitNow();
        }
    }

    @SuppressWarnings("unchecked")
    private static Bundle toArguments(Bundle extras) {
        Bundle args = new Bundle();
        if (extras == null) {
            return args;
        }
        Object data = extras.get(DATA);
        if (data instanceof Parcelable) {
            args.putParcelable(BaseFragment.PARAM_DATA, (Parcelable) data);
        } else if (data instanceof String) {
            args.putString(BaseFragment.PARAM_DATA, (String) data);
        } else if (data instanceof ArrayList) {
            // The list's elements are taken to be Strings without a check.
            args.putStringArrayList(BaseFragment.PARAM_DATA, (ArrayList<String>) data);
        }
        return args;
    }

    /** A touch outside the focused input closes the keyboard, unless the fragment says no. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN. A fragment that is not a BaseFragment always gets the hiding.
        if (ev.getAction() == MotionEvent.ACTION_DOWN
                && (!(mFragment instanceof BaseFragment) || ((BaseFragment) mFragment).needAutoHide())) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        // The touch always goes on as usual; hiding the keyboard does not consume it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** Results of requests the fragment started from this activity (e.g. the image crop) go on to the fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes that fit in the low 16 bits are forwarded. For example, 0x0001 is
        // passed on, while 0x10001 is not.
        if (mFragment != null && (requestCode & 0xffff0000) == 0) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
