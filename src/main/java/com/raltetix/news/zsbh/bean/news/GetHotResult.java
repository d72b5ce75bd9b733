/*
 * Holds the list of hot keys; the getter returns the list as held, or null if it was never set.
 */
package com.raltetix.news.zsbh.bean.news;

import java.util.List;

public class GetHotResult {
    private List<String> HotKeys;

    public List<String> getHotKeys() {
        return HotKeys;
    }
}
