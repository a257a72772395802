package com.brivevex.tutu.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * View animations: the fade-and-zoom shown when content has loaded, and expanding/collapsing a view
 * vertically or horizontally. The listener's onAnimationEnd runs when the animation is over.
 */
public class AnimationUtils2 {

    private static final int DEFAULT_DURATION = 300;

    private AnimationUtils2() {
    }

    /** Content appears by fading in while scaling from 90% to full size in 500 ms. */
    public static void afterLoadingAnim(View view) {
        afterLoadingAnim(view, 0.9f, 500);
    }

    /** Content fades in while scaling from fromScale (e.g. 0.9 or 1.5) to full size. */
    public static void afterLoadingAnim(View view, float fromScale, int duration) {
        if (view == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new ScaleAnimation(fromScale, 1f, fromScale, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(set);
    }

    /** Grows the view from zero height to its natural height and makes it visible. */
    public static void expand(View view, Animation.AnimationListener listener) {
        resize(view, true, true, listener);
    }

    /** Shrinks the view to zero height, then hides it (GONE). */
    public static void collapse(View view, Animation.AnimationListener listener) {
        resize(view, false, true, listener);
    }

    /** Grows the view from zero width to its natural width and makes it visible. */
    public static void expandHorizantal(View view, Animation.AnimationListener listener) {
        resize(view, true, false, listener);
    }

    /** Shrinks the view to zero width, then hides it (GONE). */
    public static void collapseHorizantal(View view, Animation.AnimationListener listener) {
        resize(view, false, false, listener);
    }

    static void resize(final View view, final boolean expand, final boolean vertical,
                       final Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int original = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (vertical ? lp.height : lp.width);
        final int target;
        if (expand) {
            View parent = (View) view.getParent();
            int parentWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth() : 0;
            view.measure(parentWidth > 0 && vertical
                            ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            target = vertical ? view.getMeasuredHeight() : view.getMeasuredWidth();
        } else {
            target = vertical ? view.getHeight() : view.getWidth();
        }
        if (expand) {
            setSize(view, vertical, 1);
            view.setVisibility(View.VISIBLE);
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                float fraction = expand ? interpolatedTime : 1f - interpolatedTime;
                setSize(view, vertical, Math.max(expand ? 1 : 0, (int) (target * fraction)));
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DEFAULT_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null) {
                    listener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (!expand) {
                    view.setVisibility(View.GONE);
                }
                // The view gets its own size rule back (e.g. wrap_content) once the animation is done.
                setSize(view, vertical, original);
                if (listener != null) {
                    listener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null) {
                    listener.onAnimationRepeat(a);
                }
            }
        });
        view.startAnimation(animation);
    }

    private static void setSize(View view, boolean vertical, int size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (vertical) {
            lp.height = size;
        } else {
            lp.width = size;
        }
        view.requestLayout();
    }
}
