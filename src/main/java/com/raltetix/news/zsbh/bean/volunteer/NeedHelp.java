/*
 * Read-only holder of one help request: title, content, address and post time, all strings, each
 * null until set.
 */
package com.raltetix.news.zsbh.bean.volunteer;

/**
 * One request for help on the volunteer page.
 */
public class NeedHelp {

    private String Title;
    private String Content;
    private String Address;
    private String PostDateTime;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getAddress() {
        return Address;
    }

    public String getPostDateTime() {
        return PostDateTime;
    }
}
