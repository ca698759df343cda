// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (data binding adapters, not served
// here): the text setter that binding code calls.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless it is already shown, so a rebind keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        if (TextUtils.equals(view.getText(), text)) {
            return;
        }
        view.setText(text);
    }
}
