package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Base animator. When there are no listeners, the list is null rather than empty; clone delegates
 * to copy.
 */
public abstract class Animator2 implements Cloneable {

    /**
     * Listeners that receive animation events; null when there are none.
     */
    ArrayList<AnimatorListener> listeners = null;


    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Starts this animation. The default implementation does nothing.
     */
    public void start() {
    }

    /**
     * Ends the animation. The default implementation does nothing.
     */
    public void end() {

    }

    /**
     * Cancels the animation. The default implementation does nothing.
     */
    public void cancel() {
    }


    /**
     * Sets the target object of the animation.
     * The default implementation of this method does nothing.
     */
    public void setTarget(Object target) {
    }

    /**
     * Sets the length of the animation.
     */
    public abstract void setDuration(long duration);

    /**
     * Sets the Interpolator for the animation
     */
    public abstract void setInterpolator(Interpolator value);

    /**
     * Sets the startDelay for the animation.
     */
    public abstract Animator2 setStartDelay(long startDelay);

    /**
     * Gets the length of the startDelay.
     */
    public abstract long getStartDelay();

    /**
     * Gets the length of the animation.
     *
     * @return The length of the animation.
     */
    public abstract long getDuration();

    /**
     * Returns whether this Animator2 has been started and has not yet ended.
     *
     * @return Whether this Animator2 has been started and has not yet ended.
     */
    public abstract boolean isStarted();

    /**
     * The default implementation returns the result of {@link #isStarted()}.
     *
     * @return A boolean value indicating whether the animation is currently running.
     */
    public boolean isRunning() {
        // Subclasses can override this to tell a started-but-delayed animation apart from a
        // running one.
        return isStarted();
    }

    /**
     * <p>An animation listener receives notifications from an animation.</p>
     */
    public static interface AnimatorListener {

        /**
         * <p>Notifies the start of the animation.</p>
         *
         * @param animation The started animation.
         */
        void onAnimationStart(Animator2 animation);


        /**
         * <p>Notifies the end of the animation.</p>
         *
         * @param animation The animation which reached its end.
         */
        void onAnimationEnd(Animator2 animation);

        /**
         * <p>Notifies the cancellation of the animation.</p>
         *
         * @param animation The animation which was canceled.
         */
        void onAnimationCancel(Animator2 animation);

        /**
         * <p>Notifies the repetition of the animation.</p>
         *
         * @param animation The animation which was repeated.
         */
        void onAnimationRepeat(Animator2 animation);
    }

    /**
     * <p>Adds a listener to the set of listeners that are sent events through the life of an
     * animation.</p>
     *
     * @param listener the listener to be added to the current set of listeners for this animation.
     */
    public void addListener(AnimatorListener listener) {
        // The list is created only when the first listener is added.
        if (listeners == null) {
            listeners = new ArrayList<AnimatorListener>();
        }
        listeners.add(listener);
    }

    /**
     * Removes a listener from the set listening to this animation.
     *
     * @param listener the listener to be removed from the current set of listeners for this
     *                 animation.
     */
    public void removeListener(AnimatorListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        // Dropping the empty list keeps the rule that "no listeners" is always null.
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    /**
     * Gets the set of {@link AnimatorListener} objects that are currently
     * listening for events on this <code>Animator2</code> object.
     *
     * @return ArrayList<AnimatorListener> The set of listeners.
     */
    public ArrayList<AnimatorListener> getListeners() {
        // Returns the live list, not a copy, and may return null; callers must check before
        // iterating.
        return listeners;
    }

    /**
     * Removes all listeners from this object.
     */
    public void clearListeners() {
        if (listeners != null) {
            // Clearing first means a caller still holding the list from getListeners sees it
            // empty.
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * Sets up the start values of the animation. The default implementation does nothing.
     */
    public void setupStartValues() {
    }

    /**
     * Sets up the end values of the animation. The default implementation does nothing.
     */
    public void setupEndValues() {
    }


    /**
     * Returns a shallow copy of this animator whose listener list is a new list holding
     * the same listeners.
     */
    public Animator2 copy() {
        try {
            // super.clone copies fields shallowly, so the copy would share the original's list. A
            // new list lets add and remove on either object leave the other alone, though the
            // listener objects themselves stay shared.
            Animator2 anim = (Animator2) super.clone();
            if (listeners != null) {
                ArrayList<AnimatorListener> oldListeners = listeners;
                anim.listeners = new ArrayList<AnimatorListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    anim.listeners.add(oldListeners.get(i));
                }
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new AssertionError();
        }
    }

}
