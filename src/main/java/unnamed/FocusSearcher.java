/*
 * A single shared instance keeps the last recorded move (from, to, direction) across calls, so its
 * answers depend on call order. Its view references stay until release or the next recorded move.
 * findNextFocus first tries the return-to-origin rule, then the configured search mode, and
 * records a move only when both ends are known. The two Rects are scratch space reused by every
 * call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * Finds the view that gets focus when a D-pad key moves it from the focused view, for
 * FocusManagerLayout and FocusScrollLinearLayout. VIEWTREE asks the platform FocusFinder; DISTANCE
 * takes the nearest focusable view that lies in the key's direction. With pre-focus-first on, the
 * key opposite to the last move goes back to the view focus came from.
 */
public class FocusSearcher {

    public enum SearchMode {
        VIEWTREE,
        DISTANCE
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static FocusSearcher instance;

    private SearchMode searchMode = SearchMode.VIEWTREE;
    private boolean preFocusFirst = false;

    /**
     * The last recorded move, held until release() clears it or a new move replaces it.
     */
    private View lastFrom;
    private View lastTo;
    private int lastDirection;

    private final Rect focusedRect = new Rect();
    private final Rect candidateRect = new Rect();

    public static synchronized FocusSearcher getInstance() {
        if (instance == null) {
            instance = new FocusSearcher();
        }
        return instance;
    }

    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
    }

    public void setPreFocusFirst(boolean preFocusFirst) {
        this.preFocusFirst = preFocusFirst;
    }

    public View findNextFocus(ViewGroup root, View focused, int direction) {
        // A focused view outside root is treated as no focus, so the search starts from root's
        // edge.
        if (focused != null && !isDescendant(root, focused)) {
            focused = null;
        }
        View result = null;
        // Pressing the key opposite to the last move, from the view that move landed on, returns
        // to the view it came from. This holds only if that view is still inside root, shown and
        // focusable. Example: RIGHT moved A to B; LEFT on B then returns A even when another view
        // is nearer.
        if (preFocusFirst && focused != null && focused == lastTo && direction == opposite(lastDirection)
                && lastFrom != null && isDescendant(root, lastFrom) && lastFrom.isShown() && lastFrom.isFocusable()) {
            result = lastFrom;
        }
        if (result == null) {
            if (searchMode == SearchMode.DISTANCE) {
                result = findNearest(root, focused, direction);
            } else {
                // VIEWTREE uses the platform rules, which also honour the nextFocus ids set on
                // views.
                result = FocusFinder.getInstance().findNextFocus(root, focused, direction);
            }
        }
        // Only moves from a known view are recorded. A search that starts with no focus keeps the
        // previous record.
        if (result != null && focused != null) {
            lastFrom = focused;
            lastTo = result;
            lastDirection = direction;
        }
        return result;
    }

    /**
     * Forgets the last move so that a later key cannot return to a stale view.
     */
    public void release() {
        lastFrom = null;
        lastTo = null;
        lastDirection = 0;
    }

    private View findNearest(ViewGroup root, View focused, int direction) {
        ArrayList<View> focusables = new ArrayList<View>();
        // Collects the focusable views under root for the key's direction.
        root.addFocusables(focusables, direction);
        if (focused != null) {
            // All rects are put in root's coordinates so that the source and the candidates
            // compare directly.
            focused.getDrawingRect(focusedRect);
            root.offsetDescendantRectToMyCoords(focused, focusedRect);
        } else {
            // From the edge the key comes from.
            root.getDrawingRect(focusedRect);
            // With no focused view, the source is a zero-width line on the side of root opposite
            // the key's direction, so every view inside root lies ahead of it. For LEFT, the line
            // sits at root's right edge.
            switch (direction) {
                case View.FOCUS_LEFT:
                    focusedRect.left = focusedRect.right;
                    break;
                case View.FOCUS_RIGHT:
                    focusedRect.right = focusedRect.left;
                    break;
                case View.FOCUS_UP:
                    focusedRect.top = focusedRect.bottom;
                    break;
                default:
                    focusedRect.bottom = focusedRect.top;
                    break;
            }
        }
        View best = null;
        long bestDistance = Long.MAX_VALUE;
        for (View candidate : focusables) {
            // root itself is skipped in case addFocusables lists it.
            if (candidate == focused || candidate == root) {
                continue;
            }
            candidate.getDrawingRect(candidateRect);
            root.offsetDescendantRectToMyCoords(candidate, candidateRect);
            long major;
            long minor;
            // major is the gap, along the key's direction, from the source's leading edge to the
            // candidate's near edge. minor is the offset between their centres across that
            // direction.
            switch (direction) {
                case View.FOCUS_LEFT:
                    major = focusedRect.left - candidateRect.right;
                    minor = candidateRect.centerY() - focusedRect.centerY();
                    break;
                case View.FOCUS_RIGHT:
                    major = candidateRect.left - focusedRect.right;
                    minor = candidateRect.centerY() - focusedRect.centerY();
                    break;
                case View.FOCUS_UP:
                    major = focusedRect.top - candidateRect.bottom;
                    minor = candidateRect.centerX() - focusedRect.centerX();
                    break;
                case View.FOCUS_DOWN:
                    major = candidateRect.top - focusedRect.bottom;
                    minor = candidateRect.centerX() - focusedRect.centerX();
                    break;
                // Directions other than the four arrows match no candidate, so the result is null.
                default:
                    continue;
            }
            // A negative gap means the candidate starts behind the source's edge or overlaps it. A
            // touching view with gap 0 still counts.
            if (major < 0) {
                continue;
            }
            // The gap's square is weighted 13 times against the cross offset's square, so views
            // straight ahead win. Example for RIGHT: gap 10 with offset 0 scores 1300, while gap 0
            // with offset 40 scores 1600, so the first is chosen. On a tie the candidate found
            // first is kept.
            long distance = 13 * major * major + minor * minor;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = candidate;
            }
        }
        return best;
    }

    /**
     * Walks up the parent chain; root does not count as its own descendant.
     */
    private static boolean isDescendant(ViewGroup root, View view) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent == root) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Directions other than the four arrows map to 0.
     */
    private static int opposite(int direction) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return View.FOCUS_RIGHT;
            case View.FOCUS_RIGHT:
                return View.FOCUS_LEFT;
            case View.FOCUS_UP:
                return View.FOCUS_DOWN;
            case View.FOCUS_DOWN:
                return View.FOCUS_UP;
            default:
                return 0;
        }
    }
}
