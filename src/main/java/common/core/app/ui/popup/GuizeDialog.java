/*
 * A dialog that renders a rule text given as HTML under a fixed title. It shows itself from its
 * constructor, so creating one is enough to display it. The close button dismisses it, and a null
 * text shows as empty.
 */
package common.core.app.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.zd.app.shop.R;

/**
 * Shows a product's purchase rules as soon as it is created.
 */
public class GuizeDialog extends Dialog {

    public GuizeDialog(Context context, String guize) {
        super(context);
        setContentView(R.layout.dialog_mall_text);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.guize_title);
        ((TextView) findViewById(R.id.dialog_text)).setText(Html.fromHtml(guize == null ? "" : guize));
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
        show();
    }
}
