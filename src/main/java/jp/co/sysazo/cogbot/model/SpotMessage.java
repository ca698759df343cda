/*
 * A response that carries a list of Spots and a footer. source, id, timestamp and analytics go to
 * the Response constructor, and the list reference is stored as passed.
 */
package jp.co.sysazo.cogbot.model;

import java.util.List;

public class SpotMessage extends Response {
    private final List<Spot> spots;
    private final String footer;

    public SpotMessage(String source, String id, String timestamp, String analytics, List<Spot> spots, String footer) {
        super(source, id, timestamp, analytics);
        this.spots = spots;
        this.footer = footer;
    }

    public List<Spot> getSpots() {
        return spots;
    }

    public String getFooter() {
        return footer;
    }
}
