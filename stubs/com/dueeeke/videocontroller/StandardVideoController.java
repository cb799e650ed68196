// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videocontroller): title bar, play/pause, seek bar and time over the video.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.Locale;

/**
 * Controls laid over an IjkVideoView: the title at the top, a play/pause button, a seek bar and
 * "position / duration" at the bottom, and a status line in the middle. A tap shows or hides the
 * bars.
 */
public class StandardVideoController extends FrameLayout {

    private static final int BAR_COLOR = 0x99000000;

    private IjkVideoView player;
    private final TextView titleView;
    private final LinearLayout bottomBar;
    private final TextView playButton;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final TextView statusView;
    private boolean tracking;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 500);
        }
    };

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(8);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        titleView.setBackgroundColor(BAR_COLOR);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The bar holds only play/pause, the seek bar and the time. The library's controller also
        // has a fullscreen button, which this stub leaves out.
        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(BAR_COLOR);
        bottomBar.setPadding(pad, pad / 2, pad, pad / 2);

        // Play/pause is a text label here, while the library's controller shows an image button.
        playButton = new TextView(context);
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        playButton.setPadding(pad, pad, pad, pad);
        playButton.setText("播放");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        bottomBar.addView(playButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    timeView.setText(format(progress) + " / " + format(player.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                if (player != null) {
                    player.seekTo(bar.getProgress());
                }
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setText(format(0) + " / " + format(0));
        bottomBar.addView(timeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // A tap only toggles the bars, and they stay as set. The library's controller hides them
        // again on its own after a timeout with no touches.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = bottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
                bottomBar.setVisibility(visibility);
                titleView.setVisibility(visibility);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Called by IjkVideoView.setVideoController. */
    public void setMediaPlayer(IjkVideoView player) {
        this.player = player;
    }

    /** Called by IjkVideoView on every state change (IjkVideoView.STATE_*). */
    public void setPlayState(int state) {
        switch (state) {
            case IjkVideoView.STATE_PREPARING:
                statusView.setText("加载中...");
                playButton.setText("暂停");
                break;
            case IjkVideoView.STATE_PLAYING:
                statusView.setText("");
                playButton.setText("暂停");
                break;
            case IjkVideoView.STATE_ERROR:
                statusView.setText("播放失败");
                playButton.setText("播放");
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                statusView.setText("播放完毕");
                playButton.setText("播放");
                break;
            case IjkVideoView.STATE_PREPARED:
                statusView.setText("");
                break;
            default:
                playButton.setText("播放");
                break;
        }
        updateProgress();
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        int state = player.getPlayState();
        if (state == IjkVideoView.STATE_PLAYING || state == IjkVideoView.STATE_PREPARING) {
            player.pause();
        } else if (state == IjkVideoView.STATE_PAUSED || state == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
            player.resume();
        } else {
            player.start();
        }
    }

    private void updateProgress() {
        if (player == null || tracking) {
            return;
        }
        int state = player.getPlayState();
        if (state == IjkVideoView.STATE_IDLE || state == IjkVideoView.STATE_PREPARING || state == IjkVideoView.STATE_ERROR) {
            return;
        }
        int duration = Math.max(0, player.getDuration());
        int position = Math.max(0, player.getCurrentPosition());
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeView.setText(format(position) + " / " + format(duration));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(progressUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    private static String format(int ms) {
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
