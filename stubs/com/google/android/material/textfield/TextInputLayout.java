// Stand-in for Material's TextInputLayout (Material Components are not served): a plain vertical
// LinearLayout; o0 (minified) is its end-icon area, whose s0 is the end icon button.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public final EndIconArea o0;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        o0 = new EndIconArea(new ImageButton(context));
        addView(o0.s0);
    }

    public static final class EndIconArea {
        public final View s0;

        EndIconArea(View endIcon) {
            this.s0 = endIcon;
        }
    }
}
