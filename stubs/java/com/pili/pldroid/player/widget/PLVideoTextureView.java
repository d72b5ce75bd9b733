/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app from the app's own
 * calls; it is not the library's code. The library is not available from any registry.
 *
 * PLVideoTextureView: a video player view. A video player is a device (decoder, network, screen
 * surface), so this stand-in plays nothing: it is a FrameLayout holding the TextureView a video
 * would be drawn on, and it keeps the player's state as the app drives it. setVideoPath opens a
 * video; start() plays it, and on the next turn of the main loop reports the first frame
 * (PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) and hides the buffering indicator, as a
 * player does once the picture is up; pause() stops it where it is; stopPlayback() closes it
 * (the path is kept, so start() opens it again from the beginning). The media controller gets
 * this view as its player and is shown or hidden when the video is tapped.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {

    /** Scale the video to fit inside the view. */
    public static final int ASPECT_RATIO_FIT_PARENT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private final Runnable firstFrame = new Runnable() {
        @Override
        public void run() {
            if (playing && !rendering) {
                rendering = true;
                if (bufferingIndicator != null) {
                    bufferingIndicator.setVisibility(View.GONE);
                }
                if (infoListener != null) {
                    infoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        }
    };

    private String videoPath;
    private boolean playing;
    private boolean rendering;
    private long position;
    private boolean looping;
    private boolean mirror;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private AVOptions options;
    private View bufferingIndicator;
    private IMediaController controller;
    private PLOnInfoListener infoListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Opens a video (a URL or file path); it plays after start(). */
    public void setVideoPath(String path) {
        stopPlayback();
        videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public void start() {
        if (videoPath == null || playing) {
            return;
        }
        playing = true;
        if (!rendering) {
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(View.VISIBLE);
            }
            handler.post(firstFrame);
        }
    }

    @Override
    public void pause() {
        playing = false;
        handler.removeCallbacks(firstFrame);
    }

    /** Closes the video; the path stays, so start() plays it again from the beginning. */
    public void stopPlayback() {
        playing = false;
        rendering = false;
        position = 0;
        handler.removeCallbacks(firstFrame);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Unknown: there is no decoder to read the length from. */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void seekTo(long positionMillis) {
        position = Math.max(0, positionMillis);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    /** Shows the picture mirrored left to right. */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        textureView.setScaleX(mirror ? -1f : 1f);
    }

    /** One of the ASPECT_RATIO_ values; the surface fills the view either way. */
    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /** A view shown while the video is loading and hidden once the first frame is up. */
    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setMediaController(IMediaController controller) {
        if (this.controller != null && this.controller != controller) {
            this.controller.hide();
        }
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        infoListener = listener;
    }

    /** A tap on the video shows or hides the media controller. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (controller == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (controller.isShowing()) {
                controller.hide();
            } else {
                controller.show();
            }
        }
        return true;
    }
}
