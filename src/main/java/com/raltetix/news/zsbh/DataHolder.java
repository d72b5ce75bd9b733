package com.raltetix.news.zsbh;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.raltetix.news.zsbh.bean.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the signed-in user, the reader's preferences and the ids of the articles read in this run.
 * The user and preferences live in the "PrefsFile" settings.
 */
public class DataHolder {

    private static final String PREFS_FILE = "PrefsFile";
    private static final String KEY_USER = "UserInfo";

    private static DataHolder instance;

    private final List<String> newsIsreadIds = new ArrayList<>();

    public static synchronized DataHolder getInstance() {
        if (instance == null) {
            instance = new DataHolder();
        }
        return instance;
    }

    public List<String> getNewsIsreadIds() {
        return newsIsreadIds;
    }

    private static SharedPreferences prefs() {
        return AheadNews2Application.getInstance().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /** The signed-in user; an empty user without session when nobody is signed in. */
    public static UserInfo getUserInfo() {
        UserInfo user = new Gson().fromJson(prefs().getString(KEY_USER, ""), UserInfo.class);
        return user == null ? new UserInfo() : user;
    }

    /** Stores the user a login returned; null signs out. */
    public static void setUserInfo(UserInfo user) {
        prefs().edit().putString(KEY_USER, user == null ? "" : new Gson().toJson(user)).apply();
    }

    public static Preferences getPreferences() {
        return new Preferences(prefs());
    }

    public static class Preferences {

        private final SharedPreferences prefs;

        Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** the page font size chosen in the settings, "" for the page's own */
        public String getmFont() {
            return prefs.getString("mFont", "");
        }
    }
}
