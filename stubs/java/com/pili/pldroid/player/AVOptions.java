/*
 * Stand-in for PLDroidPlayer (com.pili.pldroid.player), written for this app from the app's own
 * calls; it is not the library's code. A video player is a device; see
 * widget/PLVideoTextureView for what this stand-in does.
 *
 * AVOptions: named player options (the app builds one in util.PlayerOptions.createAVOptions() and
 * hands it to PLVideoTextureView.setAVOptions). This stand-in only keeps the values; the player
 * stand-in has no decoder or network for them to tune. The KEY_ and MEDIA_CODEC_ constants are
 * the usual option names and values, for the code that builds the options.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    /** How long to wait for the stream to open, in milliseconds. */
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    /** 1 for a live stream, 0 for a file on demand. */
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    /** One of the MEDIA_CODEC_ values. */
    public static final String KEY_MEDIACODEC = "mediacodec";
    /** Where playback starts, in milliseconds. */
    public static final String KEY_START_POSITION = "start-position";
    /** Buffer kept ahead of playback, in milliseconds. */
    public static final String KEY_CACHE_BUFFER_DURATION = "cache-buffer-duration";
    public static final String KEY_MAX_CACHE_BUFFER_DURATION = "max-cache-buffer-duration";

    public static final int MEDIA_CODEC_SW_DECODE = 0;
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    public static final int MEDIA_CODEC_AUTO = 2;

    private final Map<String, Object> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public int getInteger(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }
}
