/*
 * Hosts a focus-aware poster grid whose first header row is a built-in view holding a title and an
 * update-time label, plus a separate empty-state layout of image and text. init inflates
 * everything and wires the grid once; the setGridViewAttr overloads then set columns, spacing,
 * padding and listeners, and applyPadding splits the top padding between grid and header. The
 * title and update-time setters write into that header, so their text only shows while it stays
 * attached, and the padding path with the default turned off removes it. Empty-state and grid
 * visibility are set separately, so callers switch both.
 */
package com.lib.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvino.lib.uisdk.widget.AbsListView;
import com.telvino.lib.uisdk.widget.AdapterView;
import com.telvino.lib.uisdk.widget.FocusGridView;
import com.telvino.lib.uisdk.widget.FocusRelativeLayout;

import unnamed.ResourceIds3;
import unnamed.ScrollStateDispatcher;

public class PosterWallWidget extends FocusRelativeLayout implements PosterWall {
    /**
     * Assigned by init from the inflated layout; most methods use it without a null check.
     */
    private CorrectFocusGridView gridView;
    private RelativeLayout headView;
    private TextView titleText;
    private TextView updateTimeText;
    private FocusRelativeLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;

    public PosterWallWidget(Context context) {
        super(context);
        init(context);
    }

    public PosterWallWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PosterWallWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called by every constructor, so the widget is fully wired before any setter runs.
     */
    private void init(Context context) {
        // Lets children draw past their bounds; the grid gets the same setting below so its items
        // can too.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(ResourceIds3.LayoutRes.poster_wall_widget, this, true);
        gridView = (CorrectFocusGridView) findViewById(ResourceIds3.IdRes.poster_wall_grid);
        // The default header is inflated without a parent and added as the grid's first header,
        // with no data and not selectable, so it cannot be picked as an item.
        headView = (RelativeLayout) LayoutInflater.from(context).inflate(ResourceIds3.LayoutRes.poster_wall_widget_default_head_view, null, false);
        gridView.addHeaderView(headView, null, false);
        // Title and update-time views are looked up inside the header rather than the widget
        // because they belong to it.
        titleText = (TextView) headView.findViewById(ResourceIds3.IdRes.poster_wall_title);
        updateTimeText = (TextView) headView.findViewById(ResourceIds3.IdRes.poster_wall_update_time);

        // Empty-state views come from the widget layout itself and are shown or hidden
        // independently of the grid.
        emptyLayout = (FocusRelativeLayout) findViewById(ResourceIds3.IdRes.view_poster_wall_horizontal_layout_null);
        emptyText = (TextView) findViewById(ResourceIds3.IdRes.view_poster_wall_horizontal_text_null);
        emptyImage = (ImageView) findViewById(ResourceIds3.IdRes.view_poster_wall_horizontal_img_null);

        gridView.setIgnoreEdge(true);
        gridView.setClipChildren(false);
        gridView.setDisableParentFocusSearch(true);
        gridView.setStretchMode(FocusGridView.NO_STRETCH);
    }

    @Override
    public View getTitleView() {
        return headView;
    }

    @Override
    public void setTitle(String title) {
        // Null or empty input clears the label, so setTitle(null) shows nothing.
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void setUpdateTime(String updateTime) {
        updateTimeText.setText(TextUtils.isEmpty(updateTime) ? "" : updateTime);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        gridView.setAdapter(adapter);
    }

    @Override
    public void setHeadView(View child) {
        // Null is ignored; a real view is appended after headers already added, such as the
        // default one.
        if (child != null) {
            gridView.addHeaderView(child);
        }
    }

    @Override
    public void setHeadView(View child, Object data, boolean isSelectable) {
        if (child != null) {
            gridView.addHeaderView(child, data, isSelectable);
        }
    }

    @Override
    public void setGridViewAttr(int col, AdapterView.OnItemClickListener itemListener, AbsListView.OnScrollListener l) {
        gridView.setNumColumns(col);
        if (null != itemListener) {
            gridView.setOnItemClickListener(itemListener);
        }
        if (null != l) {
            // The scroll listener is wrapped in a new ScrollStateDispatcher with both flags true
            // rather than set directly, and each call installs a fresh wrapper.
            gridView.setOnScrollListener(new ScrollStateDispatcher(true, true, l));
        }
    }

    public void setGridViewAttr(int col, int gap, AdapterView.OnItemClickListener itemListener, AbsListView.OnScrollListener l) {
        gridView.setNumColumns(col);
        gridView.setVerticalSpacing(gap);
        if (null != itemListener) {
            gridView.setOnItemClickListener(itemListener);
        }
        if (null != l) {
            gridView.setOnScrollListener(new ScrollStateDispatcher(true, true, l));
        }
    }

    public void setGridViewAttr(int col, int gap, int horizontalSpacing, int previewBottomLength, AdapterView.OnItemClickListener itemListener,
                                AbsListView.OnScrollListener l) {
        gridView.setNumColumns(col);
        gridView.setVerticalSpacing(gap);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setPreviewBottomLength(previewBottomLength);

        if (null != itemListener) {
            gridView.setOnItemClickListener(itemListener);
        }
        if (null != l) {
            gridView.setOnScrollListener(new ScrollStateDispatcher(true, true, l));
        }
    }

    public void setGridViewAttr(int col, int gap, int horizontalSpacing, int previewBottomLength, int paddingLeft, int paddingTop,
                                int paddingRight, int paddingBottom, AdapterView.OnItemClickListener itemListener, AbsListView.OnScrollListener l) {
        gridView.setNumColumns(col);
        gridView.setVerticalSpacing(gap);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setPreviewBottomLength(previewBottomLength);

        // Keeps the default header, so the top padding is split between header and grid.
        applyPadding(true, paddingLeft, paddingTop, paddingRight, paddingBottom);
        // With clipping to padding off, rows scroll through the padded area instead of being cut
        // at its edge.
        gridView.setClipToPadding(false);

        if (null != itemListener) {
            gridView.setOnItemClickListener(itemListener);
        }
        if (null != l) {
            gridView.setOnScrollListener(new ScrollStateDispatcher(true, true, l));
        }
    }

    /**
     * Passing false for isUseTheDefaultPadding drops the title header.
     */
    public void setGridViewAttr(boolean isUseTheDefaultPadding, int col, int gap, int horizontalSpacing, int previewBottomLength,
                                int columnWidth, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                                AdapterView.OnItemClickListener itemListener, AbsListView.OnScrollListener l) {
        gridView.setNumColumns(col);
        gridView.setColumnWidth(columnWidth);
        // Only this overload and the next one mark children as overlapping for rendering; the
        // overload taking a selected listener leaves that setting unchanged.
        gridView.setHasChildOverlappingRendering(true);
        gridView.setVerticalSpacing(gap);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setPreviewBottomLength(previewBottomLength);

        // Passing false removes the default header, after which setTitle and setUpdateTime no
        // longer show anything in the grid.
        applyPadding(isUseTheDefaultPadding, paddingLeft, paddingTop, paddingRight, paddingBottom);
        gridView.setClipToPadding(false);

        if (null != itemListener) {
            gridView.setOnItemClickListener(itemListener);
        }
        if (null != l) {
            gridView.setOnScrollListener(new ScrollStateDispatcher(true, true, l));
        }
    }

    public void setGridViewAttr(int col, int gap, int horizontalSpacing, int previewBottomLength, int columnWidth, int paddingLeft,
                                int paddingTop, int paddingRight, int paddingBottom, AdapterView.OnItemClickListener itemListener,
                                AbsListView.OnScrollListener l) {
        gridView.setNumColumns(col);
        gridView.setColumnWidth(columnWidth);
        gridView.setHasChildOverlappingRendering(true);
        gridView.setVerticalSpacing(gap);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setPreviewBottomLength(previewBottomLength);

        applyPadding(true, paddingLeft, paddingTop, paddingRight, paddingBottom);
        gridView.setClipToPadding(false);

        if (null != itemListener) {
            gridView.setOnItemClickListener(itemListener);
        }
        if (null != l) {
            gridView.setOnScrollListener(new ScrollStateDispatcher(true, true, l));
        }
    }

    public void setGridViewAttr(int col, int gap, int horizontalSpacing, int previewBottomLength, int columnWidth, int paddingLeft,
                                int paddingTop, int paddingRight, int paddingBottom, AdapterView.OnItemClickListener itemListener,
                                AbsListView.OnScrollListener l, AdapterView.OnItemSelectedListener itemSelectedListener) {
        gridView.setNumColumns(col);
        gridView.setColumnWidth(columnWidth);
        gridView.setVerticalSpacing(gap);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setPreviewBottomLength(previewBottomLength);

        applyPadding(true, paddingLeft, paddingTop, paddingRight, paddingBottom);
        gridView.setClipToPadding(false);

        if (null != itemListener) {
            gridView.setOnItemClickListener(itemListener);
        }
        if (null != l) {
            gridView.setOnScrollListener(new ScrollStateDispatcher(true, true, l));
        }
        // The selection listener is installed only by this overload and, like the others, only
        // when non-null.
        if (itemSelectedListener != null) {
            gridView.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    /**
     * Decides where the top padding goes. With the default kept, the grid gets no top padding and
     * the header gets paddingTop minus the standard content padding, so the title sits inside the
     * scrolling content; for example, paddingTop 60 with a standard padding of 20 gives the header
     * 40. Otherwise the grid takes all four paddings directly.
     */
    private void applyPadding(boolean isUseTheDefaultPadding, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (isUseTheDefaultPadding) {

            int standardPadding = getContext().getResources().getDimensionPixelOffset(ResourceIds3.DimenRes.poster_wall_standard_content_padding);

            gridView.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
            headView.setPadding(0, paddingTop - standardPadding, 0, 0);
        } else {
            // Removal is only attempted when the grid has at least one header attached.
            if (gridView.getHeaderViewsCount() != 0) {
                gridView.removeHeaderView(headView);
            }

            gridView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    public void setDisableParentFocusSearch(boolean disable) {
        gridView.setDisableParentFocusSearch(disable);
    }

    public void removeHeadView(View v) {
        if (gridView != null) {
            gridView.removeHeaderView(v);
        }
    }

    public void setSelection(int position) {
        if (gridView != null) {
            gridView.setSelection(position);
        }
    }

    public void setGridViewVisible(int visibility) {
        if (gridView != null) {
            gridView.setVisibility(visibility);
        }
    }

    /**
     * Only the empty layout and its text change; the grid's own visibility goes through
     * setGridViewVisible.
     */
    public void setEmptyState(int visibility, String text) {
        emptyLayout.setVisibility(visibility);
        emptyText.setText(text);
    }

    public void setEmptyView(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setColumns(int col) {
        gridView.setNumColumns(col);
    }

    /**
     * Counts every header, so this is true right after init because of the default header, and
     * false only once all headers are gone.
     */
    public boolean hasHeadView() {
        if (gridView.getHeaderViewsCount() != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getFocusPosition() {
        return gridView.getSelectedItemPosition();
    }

    /**
     * Exposes the inner grid for settings no wrapper here covers; changes made through it bypass
     * these setters.
     */
    public CorrectFocusGridView getGridView() {
        return gridView;
    }

    /**
     * True when one of the grid's direct children holds or contains focus.
     */
    public boolean hasFocusedChild() {
        return gridView.getFocusedChild() != null;
    }
}
