package app.photo.video.editor.frontflashcamera.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Short view animations. Each given callback is called once when its animation ends (also when
 * a newer animation on the same view cancels it); a null callback is allowed.
 */
public class AnimUtils {
    private static final long DURATION = 300;
    private static AnimUtils instance;

    /**
     * True while one of these animations runs. Callers use it to ignore taps during a pulse and
     * may set it back to false themselves.
     */
    public boolean animationRunning;
    private int runningCount;
    private final WeakHashMap<View, Animator> running = new WeakHashMap<>();

    public static AnimUtils getInstance() {
        if (instance == null) {
            instance = new AnimUtils();
        }
        return instance;
    }

    /**
     * Scales the view up and back.
     */
    public void pulseAnimation(View view, ICallBack callBack) {
        start(view, ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f)), null, callBack);
    }

    /**
     * Scales the view from 0 to full size.
     */
    public void zoomInAnimation(View view) {
        start(view, ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f)), null, null);
    }

    /**
     * Shows the view and slides it up from below into its place.
     */
    public void slideInUpAnimation(View view, ICallBack callBack) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setTranslationY(distance(view));
            view.setVisibility(View.VISIBLE);
        }
        start(view, ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f), null, callBack);
    }

    /**
     * Slides the view down out of its place, then hides it (GONE) and puts it back in place.
     */
    public void slideOutDownAnimation(final View view, ICallBack callBack) {
        start(view, ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance(view)), new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
            }
        }, callBack);
    }

    /**
     * Turns the view and moves it up and left while it fades out, then resets it.
     */
    public void rotateOutUpLeftAnimation(final View view, ICallBack callBack) {
        float dx = -Math.max(view.getWidth(), 1);
        float dy = -Math.max(view.getHeight(), 1);
        start(view, ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.ROTATION, 0f, -90f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, dx),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, dy),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)), new Runnable() {
            @Override
            public void run() {
                view.setRotation(0f);
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                view.setAlpha(1f);
            }
        }, callBack);
    }

    /**
     * How far a slide moves: the view's height, or the screen height before the view is laid out.
     */
    private float distance(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        return view.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Cancels an animation still running on the view, then runs this one. endAction runs only
     * when the animation was not cancelled; the callback always runs once at the end.
     */
    private void start(final View view, Animator animator, final Runnable endAction, final ICallBack callBack) {
        Animator previous = running.remove(view);
        if (previous != null) {
            previous.cancel();
        }
        // a caller that cleared the flag also clears the count of animations it gave up on
        if (!animationRunning) {
            runningCount = 0;
        }
        runningCount++;
        animationRunning = true;
        running.put(view, animator);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (running.get(view) == animation) {
                    running.remove(view);
                }
                if (!cancelled && endAction != null) {
                    endAction.run();
                }
                runningCount = Math.max(0, runningCount - 1);
                animationRunning = runningCount > 0;
                if (callBack != null) {
                    callBack.onComplete(null);
                }
            }
        });
        animator.start();
    }
}
