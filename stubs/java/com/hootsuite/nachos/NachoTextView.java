// Stand-in for com.hootsuite.nachos.NachoTextView (Nachos, not served here): a text field that shows a
// list of values as chips, and reports each edit to afterTextChanged.
package com.hootsuite.nachos;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import java.util.List;

public class NachoTextView extends MultiAutoCompleteTextView {
    private static final int CHIP_BACKGROUND = Color.rgb(0xE0, 0xE0, 0xE0);

    public NachoTextView(Context context) {
        this(context, null);
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                NachoTextView.this.afterTextChanged(editable);
            }
        });
    }

    /** Called after each change of the text. */
    public void afterTextChanged(Editable editable) {
    }

    /** Shows chipValues as chips, one after another. */
    public void setText(List<String> chipValues) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (chipValues != null) {
            for (String value : chipValues) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                int start = text.length();
                text.append(value);
                // A chip here is only a grey background behind plain text, unlike Nachos, which
                // shows each value as a drawn chip span.
                text.setSpan(new BackgroundColorSpan(CHIP_BACKGROUND), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(text);
    }
}
