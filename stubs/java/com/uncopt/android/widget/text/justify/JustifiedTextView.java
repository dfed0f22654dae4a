// Stand-in for the justified text view library, which no registry here serves: a TextView whose
// lines are justified by the platform's inter-word justification.
package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends TextView {
    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This call needs API level 26 or later.
        setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}
