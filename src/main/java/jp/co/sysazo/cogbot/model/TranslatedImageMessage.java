package jp.co.sysazo.cogbot.model;

//翻訳後イメージ画像の表示に対応するレスポンスのデータ型のクラス
public class TranslatedImageMessage extends Response {
    private final String body;
    private final String footer;

    /**
     * This public constructor always passes a null footer.
     */
    public TranslatedImageMessage(String source, String id, String timestamp, String language, String body) {
        this(source, id, timestamp, language, body, null);
    }

    /**
     * Private, so the only way a footer is set is through the public constructor, which passes
     * null.
     */
    private TranslatedImageMessage(String source, String id, String timestamp, String language, String body, String footer) {
        super(source, id, timestamp, language);
        this.body = body;
        this.footer = footer;
    }

    public String getBody() {
        return body;
    }
}
