/*
 * A response for showing a translated image. It carries only a body text and passes the four
 * shared values to Response.
 */
package jp.co.sysazo.cogbot.model;

//翻訳後イメージ画像の表示に対応するレスポンスのデータ型のクラス
public class TranslatedImageMessage extends Response {
    private final String body;
    private final String footer;

    /**
     * Calls the private constructor with a null footer, so every instance made through this public
     * constructor has no footer.
     */
    public TranslatedImageMessage(String source, String id, String timestamp, String analytics, String body) {
        this(source, id, timestamp, analytics, body, null);
    }

    private TranslatedImageMessage(String source, String id, String timestamp, String analytics, String body, String footer) {
        super(source, id, timestamp, analytics);
        this.body = body;
        this.footer = footer;
    }

    public String getBody() {
        return body;
    }
}
