// Stand-in for the video player library (not rebuilt): remembers the player that is playing so that it can be stopped.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public final class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> current = new WeakReference<>(null);

    /** The player that starts playing (null: none); one plays at a time, so the previous one stops. */
    public static void playing(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = current.get();
        if (previous != null && previous != player) {
            previous.release();
        }
        current = new WeakReference<>(player);
    }

    public static void releaseAllVideos() {
        playing(null);
    }
}
