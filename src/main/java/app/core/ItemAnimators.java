/*
 * Static helpers that add property animators for a list item's entrance to a list the caller
 * supplies. Every helper first calls fadeIn, which sets the view's alpha to 0 at once and adds an
 * alpha animator. Each then adds its own scale or translation animator ending at the view's rest
 * value. Nothing is started here; the caller runs the list.
 */
package app.core;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemAnimators {

    /**
     * 渐显
     *
     * @param l     列表
     * @param alpha 起始透明度，范围[0,1]
     */
    public static void fadeIn(@NonNull List<Animator> l, @NonNull View view, @FloatRange(from = 0, to = 1) float alpha) {
        // Alpha is forced to 0 now, so with a nonzero start alpha the view stays invisible until
        // the animator begins, then jumps to that value.
        view.setAlpha(0);
        l.add(ObjectAnimator.ofFloat(view, "alpha", alpha, 1));
    }

    /**
     * X轴、Y轴 缩放
     */
    public static void scaleIn(@NonNull List<Animator> l, @NonNull View view, @FloatRange(from = 0, to = 1) float from) {
        fadeIn(l, view, 0);
        l.add(ObjectAnimator.ofFloat(view, "scaleX", from, 1));
        l.add(ObjectAnimator.ofFloat(view, "scaleY", from, 1));
    }

    /**
     * 滑动效果，x轴
     *
     * @param fraction float 范围 [0,1]
     */
    public static void slideInFromRight(@NonNull List<Animator> animator, @NonNull View view, RecyclerView recyclerView, @FloatRange(from = 0, to = 1) float fraction) {
        fadeIn(animator, view, 0f);
        // The start offset is the given fraction of the layout manager's width. With fraction 0.5
        // and width 1080, the view slides from 540 to 0. The RecyclerView must have a layout
        // manager.
        animator.add(ObjectAnimator.ofFloat(view, "translationX",
                fraction * recyclerView.getLayoutManager().getWidth(), 0));  // x轴
    }

    /**
     * 滑动效果，x轴
     */
    public static void slideInFromLeft(@NonNull List<Animator> animator, @NonNull View view, RecyclerView recyclerView, @FloatRange(from = 0, to = 1) float fraction) {
        fadeIn(animator, view, 0f);
        animator.add(ObjectAnimator.ofFloat(view, "translationX",
                -fraction * recyclerView.getLayoutManager().getWidth(), 0));  // x轴
    }

    /**
     * 滑动效果，y轴
     * 以 RecyclerView 高度的一半为起始偏移，从上方滑入
     */
    public static void slideInFromTop(@NonNull List<Animator> animator, @NonNull View view, RecyclerView recyclerView) {
        fadeIn(animator, view, 0f);
        // Unary minus applies before the shift, so height 801 gives -801 >> 1 = -401, one pixel
        // further than the 400 that slideInFromBottom uses.
        animator.add(ObjectAnimator.ofFloat(view, "translationY",
                -recyclerView.getMeasuredHeight() >> 1, 0)); // y轴
    }

    /**
     * 滑动效果，y轴
     * 以 RecyclerView 高度的一半为起始偏移，从下方滑入
     */
    public static void slideInFromBottom(@NonNull List<Animator> animator, @NonNull View view, RecyclerView recyclerView) {
        fadeIn(animator, view, 0f);
        animator.add(ObjectAnimator.ofFloat(view, "translationY",
                recyclerView.getMeasuredHeight() >> 1, 0)); // y轴
    }

    /**
     * 缩放，y轴
     */
    public static void scaleYIn(@NonNull List<Animator> animator, @NonNull View view) {
        fadeIn(animator, view, 0);
        animator.add(ObjectAnimator.ofFloat(view, "scaleY", 0, 1));
    }

    /**
     * 设置最后一个动画的时长
     *
     * @param animators 动画列表
     * @param duration  时长
     */
    public static void setLastDuration(@NonNull List<Animator> animators, @IntRange(from = 0) long duration) {
        if (animators.size() > 0) {
            // Only the animator added last gets the duration, so after a slide helper it is the
            // translation and not the fade. An empty list is left unchanged.
            animators.get(animators.size() - 1).setDuration(duration);
        }
    }


}
