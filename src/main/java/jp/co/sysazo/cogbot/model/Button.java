/*
 * Holds one button that Gson fills from the title, value and type JSON keys by writing the private
 * fields directly. The getters expose title and value. equals and hashCode both use all three
 * fields, so buttons can be matched or kept in hash sets.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

public class Button {

    @SerializedName("title")
    private String title;
    @SerializedName("value")
    private String value;
    @SerializedName("type")
    private String type;

    /**
     * ボタンのタイトルを取得
     *
     * @return ボタンのタイトル
     */
    public String getTitle() {
        return title;
    }

    /**
     * ボタン押下時のvalueを取得
     *
     * @return ボタン押下時のvalue
     */
    public String getValue() {
        return value;
    }

    /**
     * Compares the fields one by one, and a null field equals only another null field. The
     * getClass check means an instance of a subclass never equals a plain Button.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Button button = (Button) o;

        if (title != null ? !title.equals(button.title) : button.title != null) return false;
        if (value != null ? !value.equals(button.value) : button.value != null) return false;
        return type != null ? type.equals(button.type) : button.type == null;

    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so a button with all three fields null hashes to 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
