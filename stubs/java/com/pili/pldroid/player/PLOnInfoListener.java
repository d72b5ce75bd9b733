/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app from the app's own
 * calls; it is not the library's code. A video player is a device; see
 * widget/PLVideoTextureView for what this stand-in does.
 *
 * PLOnInfoListener: player events, set with PLVideoTextureView.setOnInfoListener. The app reacts
 * to MEDIA_INFO_VIDEO_RENDERING_START (the first frame is on screen: it hides the cover and tells
 * its controller).
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {

    /** The first video frame is being shown. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
