/*
 * Stand-in for cn.jzvd.JZDataSource (JiaoZi video player; the served 6.4.1 lacks members the app
 * calls): what a player plays.
 */
package cn.jzvd;

import java.util.HashMap;
import java.util.Map;

/** A video address with its title, request headers and whether it plays in a loop. */
public class JZDataSource {
    public String url;
    public String title;
    public boolean looping;
    public Map<String, String> headerMap = new HashMap<>();

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getCurrentUrl() {
        return url;
    }
}
