/*
 * Records microphone audio as AMR narrowband to a file through a single MediaRecorder owned by a
 * shared instance, and reports start, limit hits and failures to one listener. Start stops any
 * running recording and configures the source, format, encoder, output file and optional duration
 * and size limits. It then prepares and starts the recorder. Stop finalizes and releases the
 * recorder and nulls the field. When a limit is reached, the info callback stops recording first
 * and then reports the configured limit.
 */
package com.soldevel.library.media;

import android.media.MediaRecorder;
import android.os.Build;

import com.soldevel.library.listener.OnMediaRecoderListener;

public class Recorder {
    private MediaRecorder mMediaRecorder;
    private OnMediaRecoderListener mOnMediaRecoderListener;
    /**
     * Limit in milliseconds. It is 60000 (one minute) until Start overwrites it, and Start applies
     * it only when it is positive.
     */
    private int mMaxDuration = 60000;
    /**
     * A value of 0 means no file-size cap, because Start applies only positive values.
     */
    private int mMaxFileSizeBytes = 0;

    private static volatile Recorder instance;

    public static Recorder getInstance() {
        if (Recorder.instance == null)
            synchronized (Recorder.class) {
                if (Recorder.instance == null)
                    Recorder.instance = new Recorder();
                return Recorder.instance;
            }

        return Recorder.instance;
    }

    /**
     * getMaxAmplitude returns the peak sampled since its previous call, so polling gives one level
     * per interval. Returns 0 when no recorder exists.
     */
    public int GetVisualizer() {
        if (mMediaRecorder != null)
            return mMediaRecorder.getMaxAmplitude();

        return 0;
    }

    public Recorder SetOnMediaRecoderListener(OnMediaRecoderListener listener) {
        this.mOnMediaRecoderListener = listener;
        return this;
    }

    public void Start(String tmpSavePath, int maxDuration) {
        // Delegates with a size limit of 0, so setMaxFileSize is skipped.
        this.Start(tmpSavePath, maxDuration, 0);
    }

    public void Start(String tmpSavePath, int maxDuration, int maxFileSizeBytes) {
        // The limits are stored first so the info callback reports the values from this call.
        mMaxDuration = maxDuration;
        mMaxFileSizeBytes = maxFileSizeBytes;

        try {
            if (mMediaRecorder != null) {
                // Stop nulls the field on success, so a new recorder is built below. If its stop
                // throws, the existing object stays and is configured again.
                this.Stop();
            }
            if (mMediaRecorder == null)
                mMediaRecorder = new MediaRecorder();

            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and output file, then prepare and start. Calling these out of order throws
            // IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            } else {
                mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            }
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(tmpSavePath);

            // Example: Start(path, 30000) ends recording after 30 seconds, while Start(path, 0)
            // records with no time limit.
            if (mMaxDuration > 0) {
                mMediaRecorder.setMaxDuration(mMaxDuration);
            }

            if (mMaxFileSizeBytes > 0) {
                mMediaRecorder.setMaxFileSize(mMaxFileSizeBytes);
            }

            mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                    String errMsg = "";

                    // Only the unknown info code gets a message. Info codes other than this one
                    // and the two limits are ignored.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN)
                        errMsg = "MEDIA_RECORDER_INFO_UNKNOWN";

                    // On a limit, the recorder is stopped and released before the listener is
                    // told, so it is already gone when the callback runs.
                    if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
                        Stop();
                        if (mOnMediaRecoderListener != null)
                            mOnMediaRecoderListener.onOverDuration(mMaxDuration);
                    } else if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED == what) {
                        Stop();
                        if (mOnMediaRecoderListener != null)
                            mOnMediaRecoderListener.onOverMaxFileSize(mMaxFileSizeBytes);
                    } else if (MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN == what) {
                        if (mOnMediaRecoderListener != null)
                            mOnMediaRecoderListener.onFail(errMsg);
                    }
                }
            });

            mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mediaRecorder, int what, int errExtra) {
                    // The message defaults to the extra code as text, so extra 5 gives "5"; the
                    // unknown error code replaces it with its name. The recorder is not stopped
                    // here.
                    String errMsg = "" + errExtra;

                    if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN)
                        errMsg = "MEDIA_RECORDER_ERROR_UNKNOWN";

                    if (mOnMediaRecoderListener != null)
                        mOnMediaRecoderListener.onFail(errMsg);
                }
            });
            // onStart fires only after both prepare and start succeed.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            if (this.mOnMediaRecoderListener != null)
                this.mOnMediaRecoderListener.onStart();
        } catch (Exception e) {
            // On failure the recorder is released without calling stop, and the field is nulled so
            // that the next Start creates a fresh one.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            e.printStackTrace();
            if (mOnMediaRecoderListener != null)
                this.mOnMediaRecoderListener.onFail(e.getMessage());

        }
    }

    public void Stop() {
        try {
            if (mMediaRecorder != null) {
                // stop throws when no valid audio was captured or recording never started. The
                // catch then skips reset and release, and the field stays set.
                mMediaRecorder.stop();
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnMediaRecoderListener != null)
                mOnMediaRecoderListener.onFail(e.getMessage());
        }
    }
}
