/*
 * Builds the whole dialog in its constructor: the title as plain text, the rule parsed as HTML,
 * and a close button that dismisses before notifying the listener.
 */
package common.core.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zd.app.shop.R;

/**
 * Shows a titled rule text (HTML allowed); closing calls the listener, if any.
 */
public class RulesDialog extends Dialog {

    public RulesDialog(Context context, String title, String rule, View.OnClickListener closeListener) {
        super(context);
        setContentView(R.layout.dialog_mall_text);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_text)).setText(Html.fromHtml(rule));
        // Only this button reaches the listener; a back press or an outside tap dismisses without
        // calling it.
        findViewById(R.id.dialog_close).setOnClickListener(v -> {
            dismiss();
            if (closeListener != null) closeListener.onClick(v);
        });
    }
}
