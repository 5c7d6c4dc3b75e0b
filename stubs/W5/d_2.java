// Stand-in for a tooltip library's builder (minified name; the library, probably skydoves' Balloon,
// is not in the build): the fields Setting.onInfoClickListener sets. Read by the stand-in tooltip W5.j.
package W5;

import android.content.Context;

public class d_2 {
    public final Context context;
    /** Text. */
    public CharSequence r;
    /** Padding left, top, right, bottom in px. */
    public int c, d, e, f;
    /** Arrow width and height in px (the stand-in draws no arrow). */
    public int i, j;
    /** Horizontal and vertical margin in px. */
    public int g, h;
    /** Text size in sp. */
    public float t;
    /** Corner radius in px. */
    public float q;
    /** Text colour. */
    public int s;
    /** Background colour. */
    public int p;
    /** Two choices of the library (arrow orientation/animation; unused by the stand-in). */
    public int K, O;

    public d_2(Context context) {
        this.context = context;
    }
}
