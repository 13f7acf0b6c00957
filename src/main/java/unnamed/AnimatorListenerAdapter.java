/*
 * Implements every AnimatorListener callback as a no-op, so subclasses override only the events
 * they need.
 */
package unnamed;

public abstract class AnimatorListenerAdapter implements Animator2.AnimatorListener {

    public void onAnimationCancel(Animator2 animation) {
    }

    public void onAnimationEnd(Animator2 animation) {
    }

    public void onAnimationRepeat(Animator2 animation) {
    }

    public void onAnimationStart(Animator2 animation) {
    }


}
