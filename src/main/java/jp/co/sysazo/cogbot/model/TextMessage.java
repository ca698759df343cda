/*
 * A response with a body text and a list of Buttons. The four shared values go to Response, and
 * the buttons list is kept as the same reference.
 */
package jp.co.sysazo.cogbot.model;

import java.util.List;

public class TextMessage extends Response {
    private final String body;
    private final List<Button> buttons;

    public TextMessage(String source, String id, String timestamp, String analytics, String body, List<Button> buttons) {
        super(source, id, timestamp, analytics);
        this.body = body;
        this.buttons = buttons;
    }

    public String getBody() {
        return body;
    }

    public List<Button> getButtons() {
        return buttons;
    }
}
