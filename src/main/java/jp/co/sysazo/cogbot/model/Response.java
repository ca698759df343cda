package jp.co.sysazo.cogbot.model;

/**
 * Base of every message the bot client hands to the app. The fourth value is the channel-data
 * type the reply was mapped from ("Spots", "Plans", ... or empty), which the app reports to its
 * analytics.
 */
public abstract class Response {

    private final String source;
    private final String id;
    private final String timestamp;
    private final String analytics;

    public Response(String source, String id, String timestamp, String analytics) {
        this.source = source;
        this.id = id;
        this.timestamp = timestamp;
        this.analytics = analytics;
    }

    public String getAnalytics() {
        return analytics;
    }
}
