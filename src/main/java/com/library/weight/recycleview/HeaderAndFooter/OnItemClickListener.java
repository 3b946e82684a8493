package com.library.weight.recycleview.HeaderAndFooter;

/**
 * A tap on a data item. position counts data items only, header views left out, so it is the
 * adapter's own position.
 */
public interface OnItemClickListener {
    void OnItemClick(int position);
}
