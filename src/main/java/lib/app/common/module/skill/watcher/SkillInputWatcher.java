/*
 * Keeps a button's enabled state in step with an EditText: the constructor sets it from the text
 * already present, and afterTextChanged recomputes it after every edit. The constructor does not
 * register the watcher, so the caller must add it to input with addTextChangedListener.
 */
package lib.app.common.module.skill.watcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Enables the "add skill" button only while the skill input holds some text.
 */
public class SkillInputWatcher implements TextWatcher {

    public Context context;
    public EditText input;
    public View addButton;

    public SkillInputWatcher(Context context, EditText input, View addButton) {
        this.context = context;
        this.input = input;
        this.addButton = addButton;
        addButton.setEnabled(input.getText().toString().trim().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes whitespace count as empty, so "  " leaves the button disabled while " a "
        // enables it.
        addButton.setEnabled(s.toString().trim().length() > 0);
    }
}
