package com.telvino.lib.uisdk.widget;

/**
 * The kit's default item animator for FocusRecyclerView.
 */
public class FocusItemAnimator extends FocusRecyclerView.ItemAnimator {
}
