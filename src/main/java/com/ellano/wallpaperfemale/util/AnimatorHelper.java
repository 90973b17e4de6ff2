package com.ellano.wallpaperfemale.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimatorHelper {

    /**
     * 开启Y轴方向的属性动画
     *
     * @param view     当前View对象
     * @param from     Y方向起始偏移
     * @param to       Y方向结束偏移
     * @param duration 动画时长
     * @return 动画对象
     */
    public static Animator animateTranslationY(View view, int from, int to, int duration) {
        // The from and to values are ints widened to float pixels. The animation starts right
        // away, and the caller keeps the returned object so it can cancel it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        animator.start();
        return animator;
    }

    /**
     * 取消动画
     *
     * @param animator 需要取消的动画
     */
    public static void cancelAnimator(Animator animator) {
        // Safe to call with null or with an animation that has already finished; neither case does
        // anything.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

}
