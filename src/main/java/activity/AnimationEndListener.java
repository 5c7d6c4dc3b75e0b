/*
 * Hides the settings screen's animation view when its animation stops. Only the end event does
 * work: Android's Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled
 * animation is hidden too.
 */
package activity;

import android.animation.Animator;

import android.view.View;
import com.dalrovex.digitalcompass.Setting;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final Setting setting;

    public AnimationEndListener(Setting setting) {
        this.setting = setting;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the finished view stops taking layout space.
        setting.binding.animationView.setVisibility(View.GONE);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
