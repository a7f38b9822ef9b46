/*
 * A two-tab switch: simple_tab_view is inflated during construction, the two labels are optionally
 * taken from XML attributes, and clicking a tab restyles both tabs and notifies a listener with
 * index 0 or 1. The selected tab gets white text on a filled background, the other theme-coloured
 * text on an outlined one. Only the attribute constructor calls bindListeners, so a view built in
 * code gets no click handling or custom labels until bindListeners is called after setting
 * tab1Text and tab2Text.
 */
package com.zd.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zd.app.common.R;

public class SimpleTabView extends SimpleLinearLayout {

    /**
     * Assigned by init() inside the superclass constructor; it has no initializer, because one
     * would run afterwards and overwrite that value.
     */
    public TabHolder holder;
    public String tab1Text;
    public String tab2Text;

    public SimpleTabView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        contentView = inflate(context, R.layout.simple_tab_view, this);
        holder = new TabHolder(contentView);
    }

    public final void bindListeners() {
        if (holder == null) return;
        // Null or empty attribute values leave the label text from the layout in place.
        if (!TextUtils.isEmpty(tab1Text)) {
            holder.tab1.setText(tab1Text);
        }

        if (!TextUtils.isEmpty(tab2Text)) {
            holder.tab2.setText(tab2Text);
        }

        holder.tab1.setOnClickListener((v) -> {
            // Styling runs before the callback, so the listener is called with the new selection
            // already drawn.
            selectFirstTab();
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(0);
            }
        });

        holder.tab2.setOnClickListener((v) -> {
            selectSecondTab();
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(1);
            }
        });
    }

    public void selectFirstTab() {
        // Returns without change if the layout lacks either tab id, since findViewById would then
        // have left that field null.
        if (holder == null || holder.tab1 == null || holder.tab2 == null) {
            return;
        }

        holder.tab1.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.tab1.setBackgroundResource(R.drawable.common_theme_c5_left);
        holder.tab2.setTextColor(ContextCompat.getColor(context, R.color.default_theme_color));
        holder.tab2.setBackgroundResource(R.drawable.common_theme_c5_emtpty_right);
    }

    public void selectSecondTab() {
        if (holder == null || holder.tab1 == null || holder.tab2 == null) {
            return;
        }
        holder.tab1.setTextColor(ContextCompat.getColor(context, R.color.default_theme_color));
        holder.tab1.setBackgroundResource(R.drawable.common_theme_c5_emtpty_left);
        holder.tab2.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.tab2.setBackgroundResource(R.drawable.common_theme_c5_right);
    }

    public OnTabSelectedListener tabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int pos);
    }

    public SimpleTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.SimpleTabView);
        tab1Text = typedArray.getString(R.styleable.SimpleTabView_tab1Str);
        tab2Text = typedArray.getString(R.styleable.SimpleTabView_tab2Str);
        typedArray.recycle();
        // Runs after the labels are read, so the XML text reaches the views.
        bindListeners();
    }

    public static class TabHolder {
        public TextView tab1, tab2;

        public TabHolder(View view) {
            tab1 = view.findViewById(R.id.tab1);
            tab2 = view.findViewById(R.id.tab2);
        }

    }
}
