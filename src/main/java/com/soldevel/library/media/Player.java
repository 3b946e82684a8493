/*
 * Plays one audio source at a time through a single lazily created MediaPlayer owned by a shared
 * instance, and reports to one registered listener. Play stops any current playback, then reuses
 * or creates the player, sets the source and prepares it asynchronously. Playback starts in the
 * prepared callback, which also sends one position report a second later. Completion, errors and
 * setup exceptions all go through Stop, which releases the player and nulls the field, so the next
 * Play builds a fresh player.
 */
package com.soldevel.library.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.soldevel.library.listener.OnMediaPlayerListener;

public class Player {
    private MediaPlayer mMediaPlayer;
    private OnMediaPlayerListener mOnMediaPlayerListener;

    private static volatile Player instance;

    public static Player getInstance() {
        if (Player.instance == null)
            synchronized (Player.class) {
                if (Player.instance == null)
                    Player.instance = new Player();
                return Player.instance;
            }

        return Player.instance;
    }

    /**
     * Only one listener is kept: setting another replaces it, and setting null silences all
     * callbacks.
     */
    public void SetOnMediaPlayerListener(OnMediaPlayerListener listener) {
        this.mOnMediaPlayerListener = listener;
    }

    /**
     * Returns false when no player exists or when isPlaying throws.
     */
    public boolean GetIsPlaying() {
        boolean playing = false;
        if (mMediaPlayer != null) {
            try {
                playing = mMediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return playing;
    }

    public void Play(final String fileName) {
        try {
            // Stop releases the player and nulls it, so a player that was playing is always
            // rebuilt just below.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                this.Stop();
            }

            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();

            } else {
                // An existing player that is not playing is reset to the idle state so that
                // setDataSource can be called again.
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(fileName);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; playback starts only in the prepared callback
            // below, not here.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    if(mOnMediaPlayerListener != null)
                        mOnMediaPlayerListener.onSeekComplete(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), mediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // The player is released before the listener hears of the error. Returning
                    // true marks the error as handled, so the completion callback does not also
                    // fire.
                    Stop();
                    if(mOnMediaPlayerListener != null)
                        mOnMediaPlayerListener.onFail(what + ":" + extra);

                    return true;
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // The player is released on completion, so the next Play creates a new one.
                    Stop();
                    if(mOnMediaPlayerListener != null)
                        mOnMediaPlayerListener.onPlayComplete();
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    // The no-argument Handler binds to the looper of the thread running this
                    // callback. The delayed task reports the position once after 1000 ms, and its
                    // null check covers a Stop that ran in the meantime.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnMediaPlayerListener != null && mMediaPlayer != null) {
                                mOnMediaPlayerListener.onSeekComplete(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration(), mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                            }
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            // Any failure during setup, such as setDataSource throwing for a bad path, tears the
            // player down and passes the exception message to the listener.
            Stop();
            if(mOnMediaPlayerListener != null)
                mOnMediaPlayerListener.onFail(e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Does nothing when no player exists. A stop that throws in the idle or error state is ignored.
     * If reset or release throws, mMediaPlayer stays non-null and the message goes to onFail.
     */
    public void Stop() {
        if (mMediaPlayer != null) {
            try {
                try {
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                // Play and GetIsPlaying treat a null field as "no player", so nulling it here is
                // what lets the next Play start fresh.
                mMediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
                if(mOnMediaPlayerListener != null)
                    mOnMediaPlayerListener.onFail(e.getMessage());
            }
        }
    }

}
