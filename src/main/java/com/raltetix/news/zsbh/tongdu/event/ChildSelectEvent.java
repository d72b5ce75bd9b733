package com.raltetix.news.zsbh.tongdu.event;

/**
 * Posted (sticky) when the follow state of the account with this id has changed.
 */
public class ChildSelectEvent {
    private long id;

    public ChildSelectEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
