/*
 * Builds a rows/columns form in code with two number fields and an OK button. On OK, each field is
 * turned into a count of at least 1 by count(). Both counts go to the listener, and then the
 * fragment removes itself through the parent fragment manager.
 */
package com.zd.app.mall.richtext.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Asks for a table's rows and columns (at least 1 each); "OK" reports them and closes the panel.
 */
public class EditTableFragment extends Fragment {
    public OnTableListener listener;

    public void setOnTableListener(OnTableListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        EditText rows = number("rows");
        EditText columns = number("columns");
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (listener != null) listener.onTableSelected(count(rows), count(columns));
            // The panel closes whether or not a listener is set.
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        layout.addView(rows);
        layout.addView(columns);
        layout.addView(ok);
        return layout;
    }

    private EditText number(String hint) {
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        // The numeric keyboard limits typing to digits, but count() still guards the parse because
        // a value can be too long for an int.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        return edit;
    }

    /**
     * Turns a field into a count of at least 1. Empty text gives 1, "0" gives 1, and "4" gives 4.
     * A value too large for an int, such as "99999999999", throws NumberFormatException and also
     * gives 1.
     */
    private static int count(EditText edit) {
        String text = edit.getText().toString();
        try {
            return TextUtils.isEmpty(text) ? 1 : Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public interface OnTableListener {
        void onTableSelected(int rows, int columns);
    }
}
