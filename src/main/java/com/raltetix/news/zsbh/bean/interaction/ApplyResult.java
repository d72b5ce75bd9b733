package com.raltetix.news.zsbh.bean.interaction;

/**
 * The portal's answer to a submission: Code 0 when it was stored, and its message.
 */
public class ApplyResult {

    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}
