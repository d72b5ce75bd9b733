package com.raltetix.news.zsbh.bean.user;

/** The portal's answer to a login: Code 0 with the user in Data, else the reason in Message. */
public class LoginResult {
    private int Code;
    private String Message;
    private UserInfo Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public UserInfo getData() {
        return Data;
    }
}
