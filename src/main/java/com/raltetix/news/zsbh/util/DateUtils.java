package com.raltetix.news.zsbh.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The portal's post time ("yyyy-MM-dd HH:mm:ss", or with a 'T') as "MM-dd HH:mm". */
    public static String formatPostTime(String postDateTime) throws ParseException {
        if (postDateTime == null) {
            return "";
        }
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(postDateTime.replace('T', ' '));
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
