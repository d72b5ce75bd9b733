package com.raltetix.news.zsbh.util;

import com.pili.pldroid.player.AVOptions;

/**
 * The player options of the article videos: videos on demand (not live), decoded by whichever
 * codec the device offers, giving up after ten seconds without a picture.
 */
public class PlayerOptions {

    public static AVOptions createAVOptions() {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);
        return options;
    }
}
