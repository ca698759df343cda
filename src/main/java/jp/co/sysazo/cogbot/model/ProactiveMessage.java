/*
 * A response that carries a body text and a footer. The constructor passes source, id, timestamp
 * and analytics to Response and keeps the other two as final fields.
 */
package jp.co.sysazo.cogbot.model;

public class ProactiveMessage extends Response {
    private final String body;
    private final String footer;

    public ProactiveMessage(String source, String id, String timestamp, String analytics, String body, String footer) {
        super(source, id, timestamp, analytics);
        this.body = body;
        this.footer = footer;
    }

    public String getBody() {
        return body;
    }

    public String getFooter() {
        return footer;
    }
}
