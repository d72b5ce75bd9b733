package com.raltetix.news.zsbh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The portal's post time ("yyyy-MM-dd HH:mm:ss", or with a 'T') as "MM-dd HH:mm"; other text as it is. */
    public static String formatPostTime(String postDateTime) {
        if (postDateTime == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(postDateTime.replace('T', ' '));
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return postDateTime;
        }
    }
}
