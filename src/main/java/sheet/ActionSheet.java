/*
 * Wraps the bottom-sheet library's builder in a chainable builder. Each setter passes its argument
 * straight to the wrapped builder and returns this, and build returns the library's own sheet.
 */
package sheet;

import android.app.Activity;
import android.content.DialogInterface;

import com.cocosw.bottomsheet.BottomSheet;

/**
 * A bottom action sheet: a title and items with ids; the listener gets the chosen item's id.
 */
public class ActionSheet {

    public static class Builder {
        /**
         * The only state is the wrapped builder, so build returns whatever has been configured on
         * it so far.
         */
        private final BottomSheet.Builder builder;

        public Builder(Activity activity, int style) {
            builder = new BottomSheet.Builder(activity, style);
        }

        public Builder setTitle(CharSequence title) {
            builder.title(title);
            return this;
        }

        /**
         * Each call adds one row, and the id given here is the value the listener receives when
         * that row is chosen.
         */
        public Builder addItem(int id, CharSequence text) {
            builder.sheet(id, text);
            return this;
        }

        public Builder setListener(DialogInterface.OnClickListener listener) {
            builder.listener(listener);
            return this;
        }

        public BottomSheet build() {
            return builder.build();
        }
    }
}
