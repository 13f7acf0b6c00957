package com.telnedor.widget.scroll;

/**
 * Told the adapter position of the child of a {@link HorizontalGridView} that got the focus.
 */
public interface OnChildSelectedListener {
    void onChildSelected(int position);
}
