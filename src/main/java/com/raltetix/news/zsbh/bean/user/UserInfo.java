/*
 * Holds the user's account data, read through getters.
 */
package com.raltetix.news.zsbh.bean.user;

public class UserInfo {

    private int UserId;
    private String UserName;
    private String NickName;
    private String HeadImg;
    private String SessionId = "";
    private int IsTemp;

    public int getUserId() {
        return UserId;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * Returns "" in place of null, so a missing session reads as empty; BaseFragment.checkLogin
     * treats empty as logged out.
     */
    public String getSessionId() {
        return SessionId == null ? "" : SessionId;
    }

    public int getIsTemp() {
        return IsTemp;
    }
}
