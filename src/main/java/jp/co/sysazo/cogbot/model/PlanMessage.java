/*
 * A response that carries a list of Items and a footer string. The four shared values go to the
 * Response parent, and the list reference is stored as passed.
 */
package jp.co.sysazo.cogbot.model;

import java.util.List;

public class PlanMessage extends Response {
    private final List<Item> items;
    private final String footer;

    public PlanMessage(String source, String id, String timestamp, String analytics, List<Item> items, String footer) {
        super(source, id, timestamp, analytics);
        this.items = items;
        this.footer = footer;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getFooter() {
        return footer;
    }
}
