/*
 * Builds the keypad in code as a vertical LinearLayout: the hide bar above a three-column GridView
 * whose adapter is given the amount key list. Both key lists come from keys and differ only in the
 * label of the tenth key, which is the value passed in. This class handles no key presses itself;
 * owners get the grid, the bar and the adapter through the getters, attach their own listeners and
 * tell keys apart by grid position.
 */
package com.zd.app.im.ui.view.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.core.app.im.ui.view.keyboard.adapter.VirtualKeyboardAdapter;

/**
 * The red-packet screens' numeric keypad: a bar that hides it (getLayoutBack) over a 4×3 grid of
 * keys 1-9, ".", 0 and backspace (positions 9, 10 and 11). The count key set has no point.
 */
public class VirtualKeyboardView extends LinearLayout {
    /**
     * Field initialisers run before the constructor body, so both lists exist when the adapter is
     * built.
     */
    private final ArrayList<Map<String, String>> mAmountValueList = keys(".");
    private final ArrayList<Map<String, String>> mCountValueList = keys("");
    private final GridView mGridView;
    private final RelativeLayout mLayoutBack;
    private final VirtualKeyboardAdapter mKeyBoardAdapter;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        mLayoutBack = new RelativeLayout(context);
        TextView hide = new TextView(context);
        hide.setText("收起");
        hide.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        RelativeLayout.LayoutParams hideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayoutBack.addView(hide, hideParams);
        addView(mLayoutBack, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mGridView = new GridView(context);
        mGridView.setNumColumns(3);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setHorizontalSpacing(1);
        mGridView.setVerticalSpacing(1);
        mKeyBoardAdapter = new VirtualKeyboardAdapter(context, mAmountValueList);
        mGridView.setAdapter(mKeyBoardAdapter);
        addView(mGridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Twelve maps in grid order, each with one "name" entry: positions 0 to 8 hold "1" to "9", 9
     * holds point, 10 holds "0" and 11 the backspace label.
     */
    private static ArrayList<Map<String, String>> keys(String point) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            Map<String, String> key = new HashMap<>();
            key.put("name", i < 10 ? String.valueOf(i) : i == 10 ? point : i == 11 ? "0" : "删除");
            list.add(key);
        }
        return list;
    }

    /** The key set the grid starts with (the amount's). */
    public ArrayList<Map<String, String>> getValueList() {
        return mAmountValueList;
    }

    public ArrayList<Map<String, String>> getAmountValueList() {
        return mAmountValueList;
    }

    /**
     * No adapter in this class is given this list; it is only handed out.
     */
    public ArrayList<Map<String, String>> getCountValueList() {
        return mCountValueList;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public RelativeLayout getLayoutBack() {
        return mLayoutBack;
    }

    public VirtualKeyboardAdapter getKeyBoardAdapter() {
        return mKeyBoardAdapter;
    }
}
