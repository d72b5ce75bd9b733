package com.raltetix.news.zsbh.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.pili.pldroid.player.IMediaController;

/**
 * The playback controls laid over a video: a play/pause button in the middle, over the views the
 * layout puts inside this controller. The player shows or hides them when its video is tapped;
 * shown, they hide again after a few seconds. Hidden until first shown.
 */
public class MediaController extends FrameLayout implements IMediaController {

    private static final long SHOW_MILLIS = 3000;

    private final ImageButton playPauseButton;
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private MediaPlayerControl player;
    private View anchor;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                show();
            }
        });
        addView(playPauseButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePlayPause();
    }

    /** The video these controls lie over; while it is off screen the controls do not show. */
    @Override
    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    /** Shows the controls, and hides them again after SHOW_MILLIS. */
    @Override
    public void show() {
        if (anchor != null && !anchor.isShown()) {
            return;
        }
        updatePlayPause();
        setVisibility(VISIBLE);
        removeCallbacks(autoHide);
        postDelayed(autoHide, SHOW_MILLIS);
    }

    @Override
    public void hide() {
        removeCallbacks(autoHide);
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** The first frame of the video is on screen: the controls show that it plays. */
    public void onVideoRenderingStart() {
        show();
    }

    private void updatePlayPause() {
        boolean playing = player != null && player.isPlaying();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
