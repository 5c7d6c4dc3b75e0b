// Stand-in for the animated object of androidx.dynamicanimation's FloatPropertyCompat (not served).
package app.motion;

public class MotionTarget {
}
