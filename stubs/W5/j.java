// Stand-in for a tooltip library's popup (minified name; library not in the build): shows the
// builder's text in a PopupWindow with its colours, padding and corner radius, below the anchor. A
// tap anywhere dismisses it.
package W5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class j {
    public final d_2 builder;
    public final PopupWindow popup;

    public j(Context context, d_2 builder) {
        this.builder = builder;
        TextView text = new TextView(context);
        text.setText(builder.r);
        text.setTextColor(builder.s);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.t);
        text.setPadding(builder.c, builder.d, builder.e, builder.f);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.p);
        background.setCornerRadius(builder.q);
        text.setBackground(background);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        text.setOnClickListener(view -> popup.dismiss());
    }

    /** Whether the tooltip can be shown on this anchor: not already showing, anchor on screen. */
    public boolean b(View anchor) {
        Context context = anchor.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        return !popup.isShowing() && anchor.isAttachedToWindow();
    }

    /** Shows the tooltip below the anchor, inset by the builder's margins. */
    public void show(View anchor) {
        if (b(anchor)) {
            popup.showAsDropDown(anchor, builder.g, builder.h);
        }
    }
}
