package com.library.weight.recycleview.LayoutManager;

/**
 * The orientation of a PullToLoadRecyclerView's list. It needs no Context: the view makes the
 * RecyclerView's own layout manager from it.
 */
public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    private final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
