// Stand-in for the video player library (not rebuilt): keeps the URL and the playing/paused state and plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private String url;
    private int currentState = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the video to play next; back to the stopped state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        currentState = CURRENT_STATE_NORMAL;
        return true;
    }

    /** Nothing plays, so there is nothing to repeat. */
    public void setLooping(boolean looping) {
    }

    public void startPlayLogic() {
        if (url != null) {
            currentState = CURRENT_STATE_PLAYING;
            GSYVideoManager.playing(this);
        }
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    /** Stops playing; the URL is kept. */
    public void release() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public String getUrl() {
        return url;
    }

    public int getCurrentState() {
        return currentState;
    }
}
