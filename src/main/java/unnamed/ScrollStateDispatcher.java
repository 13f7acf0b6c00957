/*
 * Scroll listener that pauses or resumes the shared ImageLoader2 instance as a list's scroll state
 * changes, then forwards every event to an optional delegate. Both flags are fixed at
 * construction. The two-argument constructor leaves the delegate null, so events go no further.
 */
package unnamed;

import com.telvino.lib.uisdk.widget.AbsListView;

public class ScrollStateDispatcher implements AbsListView.OnScrollListener {
    private final boolean pauseOnFling;
    private final boolean pauseOnScroll;
    private final AbsListView.OnScrollListener delegate;

    public ScrollStateDispatcher(boolean pauseOnFling, boolean pauseOnScroll) {
        this(pauseOnFling, pauseOnScroll, null);
    }

    public ScrollStateDispatcher(boolean pauseOnFling, boolean pauseOnScroll, AbsListView.OnScrollListener delegate) {
        this.pauseOnFling = pauseOnFling;
        this.pauseOnScroll = pauseOnScroll;
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 and any unknown state resume loading. State 1 pauses only when pauseOnFling is
        // set, and state 2 only when pauseOnScroll is set; otherwise the loader is left as it was.
        switch (scrollState) {
            case 0:
                ImageLoader2.getInstance().resume();
                break;
            case 1:
                if (this.pauseOnFling) {
                    ImageLoader2.getInstance().pause();
                    break;
                }
                break;
            case 2:
                if (this.pauseOnScroll) {
                    ImageLoader2.getInstance().pause();
                    break;
                }
                break;
            default:
                ImageLoader2.getInstance().resume();
                break;
        }
        if (this.delegate != null) {
            this.delegate.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.delegate != null) {
            this.delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
