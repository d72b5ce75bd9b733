/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app from the app's own
 * calls; it is not the library's code. A video player is a device; see
 * widget/PLVideoTextureView for what this stand-in does.
 *
 * IMediaController: the on-screen playback controls a PLVideoTextureView drives (the app's
 * weiget.MediaController implements it and is passed to setMediaController). The player hands
 * itself over with setMediaPlayer and shows or hides the controls when the video is tapped.
 * setEnabled(boolean) is View's own method when the controller is a View.
 */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    /** The player these controls act on. */
    void setMediaPlayer(MediaPlayerControl player);

    /** The view the controls are shown over. */
    void setAnchorView(View anchor);

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    /** What the controls may do to the player. */
    interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        /** Length of the video in milliseconds; 0 while unknown. */
        long getDuration();

        /** Playback position in milliseconds. */
        long getCurrentPosition();

        void seekTo(long positionMillis);
    }
}
