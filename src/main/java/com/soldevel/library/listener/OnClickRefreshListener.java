/*
 * Single callback interface with no arguments and no result, for a refresh action.
 */
package com.soldevel.library.listener;

public interface OnClickRefreshListener {
    public void OnClickRefresh();
}
