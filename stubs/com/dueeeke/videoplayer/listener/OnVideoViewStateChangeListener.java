// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videoplayer.listener): state callbacks of IjkVideoView.
package com.dueeeke.videoplayer.listener;

/**
 * playState takes IjkVideoView.STATE_* values (e.g. STATE_PREPARED, 2, once the video size is
 * known); playerState takes IjkVideoView.PLAYER_* values.
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
