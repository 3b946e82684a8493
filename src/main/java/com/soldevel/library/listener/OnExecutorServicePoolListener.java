/*
 * Callback interface whose one method receives a long request tag.
 */
package com.soldevel.library.listener;

public interface OnExecutorServicePoolListener {
    public void OnResult(long requestTag);
}
