// Stand-in for FlycoLabelView's com.flyco.labelview.LabelView, which no registry here serves:
// a plain TextView (FragmentMe only sets its text).
package com.flyco.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelView extends TextView {

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
