/*
 * Playback callbacks for position, duration and video size, for completion, and for failure.
 */
package com.soldevel.library.listener;

public interface OnMediaPlayerListener {
    public void onSeekComplete(int currentPosition, int totleDuration, int videoWidth, int videoHeight);
    public void onPlayComplete();
    public void onFail(String errMsg);
}
