/* Stand-in for the MRichEditor library (com.even.mricheditor), which no registry serves: a toolbar button for one action. */
package com.even.mricheditor.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.even.mricheditor.ActionType;
import com.even.mricheditor.RichEditorAction;

/**
 * Runs its action on command and tints itself from style reports; only the value "true" counts as
 * active, and a zero color keeps the current tint.
 */
public class ActionImageView extends AppCompatImageView {
    public ActionType actionType;
    public RichEditorAction richEditorAction;
    public int activatedColor;
    public int deactivatedColor;

    public ActionImageView(Context context) {
        super(context);
    }

    public ActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setRichEditorAction(RichEditorAction richEditorAction) {
        this.richEditorAction = richEditorAction;
    }

    public void setActivatedColor(int colorRes) {
        this.activatedColor = colorRes;
    }

    public void setDeactivatedColor(int colorRes) {
        this.deactivatedColor = colorRes;
        setColorFilter(ContextCompat.getColor(getContext(), colorRes));
    }

    public void command() {
        richEditorAction.execute(actionType);
    }

    /** Marks the button active when its style applies at the caret ("true" or the style's value). */
    public void notifyFontStyleChange(ActionType type, String value) {
        boolean active = "true".equals(value);
        setActivated(active);
        int color = active ? activatedColor : deactivatedColor;
        if (color != 0) setColorFilter(ContextCompat.getColor(getContext(), color));
    }
}
