/*
 * Builds a small form in code: a text field, an address field and an OK button. The host adds this
 * fragment and sets the listener. OK passes both typed strings to the listener exactly as entered,
 * then removes this fragment through the parent fragment manager.
 */
package com.zd.app.mall.richtext.fragment;

import android.os.Bundle;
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
 * Asks for a link's text and address; "OK" reports both and closes the panel.
 */
public class EditHyperlinkFragment extends Fragment {
    /**
     * May be null; OK then only closes the panel.
     */
    public OnHyperlinkListener listener;

    public void setOnHyperlinkListener(OnHyperlinkListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        EditText text = new EditText(getContext());
        text.setHint("text");
        EditText url = new EditText(getContext());
        url.setHint("http://");
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // Both strings are passed as typed, so either may be empty; any checking is left to
            // the listener.
            if (listener != null) listener.onHyperlink(text.getText().toString(), url.getText().toString());
            // The removal goes through getParentFragmentManager, so this fragment must have been
            // added by that same manager.
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        layout.addView(text);
        layout.addView(url);
        layout.addView(ok);
        return layout;
    }

    public interface OnHyperlinkListener {
        void onHyperlink(String text, String url);
    }
}
