/*
 * Keeps at most one tracked MediaPlayer for the whole process behind a lazily created singleton;
 * playRaw replaces the tracked player and stop releases it.
 */
package com.fenrorex.alarm.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * <pre>
 *     desc   : 铃声播放
 * </pre>
 */
public class AudioPlayer {
    private static AudioPlayer sInstance;
    private final Context mContext;
    private MediaPlayer mMediaPlayer;

    private AudioPlayer(Context context) {
        // The application context lets the singleton outlive any activity that asked for it.
        mContext = context.getApplicationContext();
    }

    public static AudioPlayer getInstance(Context context) {
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (AudioPlayer.class) {
                if (sInstance == null) {
                    sInstance = new AudioPlayer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Plays a raw sound, looping it when isLooping; with isStopPrevious the sound playing before
     * is stopped first.
     */
    public void playRaw(int rawId, boolean isLooping, boolean isStopPrevious) {
        if (isStopPrevious) {
            stop();
        }
        mMediaPlayer = MediaPlayer.create(mContext, rawId);
        mMediaPlayer.setLooping(isLooping);
        mMediaPlayer.start();
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // Cleared after release, so a second stop does nothing and playRaw can start fresh.
            mMediaPlayer = null;
        }
    }
}
