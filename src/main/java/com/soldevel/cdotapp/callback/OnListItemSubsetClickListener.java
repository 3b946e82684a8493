/*
 * Callback for a click on a sub-element inside a list item.
 */
package com.soldevel.cdotapp.callback;

public interface OnListItemSubsetClickListener<T> {
    void onItemSubClick(T data, int item, int sub);
}
