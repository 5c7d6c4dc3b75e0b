// Stand-in for androidx Fragment's package-private animation info.
package app.fragment;

public class PostponableFragment {
    public Object animationInfo;

    public Object ensureAnimationInfo() {
        if (animationInfo == null) {
            animationInfo = new Object();
        }
        return animationInfo;
    }
}
