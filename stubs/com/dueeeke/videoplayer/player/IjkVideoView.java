// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videoplayer.player): a video view on the platform VideoView.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the URL given to setUrl (with its request headers) in an android.widget.VideoView, with
 * the controller laid over it. pause() keeps the position and resume() continues from it.
 */
public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final VideoView videoView;
    private StandardVideoController controller;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private Map<String, String> headers;
    private int playState = STATE_IDLE;
    private int savedPosition;
    private final int[] videoSize = new int[2];

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoSize[0] = mp.getVideoWidth();
                videoSize[1] = mp.getVideoHeight();
                int before = playState;
                if (before == STATE_PAUSED) {
                    return; // reopened while paused (new surface): stays paused
                }
                setPlayState(STATE_PREPARED);
                // VideoView starts the player itself after this callback when start() was asked.
                if (before == STATE_PREPARING || before == STATE_PLAYING) {
                    setPlayState(STATE_PLAYING);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                savedPosition = 0;
                setPlayState(STATE_PLAYBACK_COMPLETED);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setPlayState(STATE_ERROR);
                return true; // no platform error dialog; the controller shows the failure
            }
        });
    }

    public void setUrl(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? null : new HashMap<>(headers);
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(playState);
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Opens the URL and plays it from the start. */
    public void start() {
        if (url == null || url.isEmpty()) {
            setPlayState(STATE_ERROR);
            return;
        }
        savedPosition = 0;
        setPlayState(STATE_PREPARING);
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
    }

    public void pause() {
        if (playState == STATE_PLAYING || playState == STATE_PREPARING || playState == STATE_PREPARED) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Continues after pause() (or replays after the end); does nothing in other states. */
    public void resume() {
        if (playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
            videoView.seekTo(savedPosition);
            videoView.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        videoView.stopPlayback();
        savedPosition = 0;
        setPlayState(STATE_IDLE);
    }

    /** True when the player used the back key; playing in place, it never does. */
    public boolean onBackPressed() {
        return false;
    }

    /** Width and height of the video in pixels, known from STATE_PREPARED on. */
    public int[] getVideoSize() {
        return new int[]{videoSize[0], videoSize[1]};
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void seekTo(int positionMs) {
        savedPosition = positionMs;
        videoView.seekTo(positionMs);
    }

    public int getPlayState() {
        return playState;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(state);
        }
    }
}
