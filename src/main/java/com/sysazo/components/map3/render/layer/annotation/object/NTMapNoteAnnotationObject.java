/*
 * Mutable holder that groups a note's text with the text annotation objects and icon annotation
 * objects belonging to it. Fields start null and are filled through setters that store the given
 * references as they are, so later changes to a passed list show up here.
 */
package com.sysazo.components.map3.render.layer.annotation.object;

import java.util.List;

/**
 * 注記アノテーションデータ。
 */
public class NTMapNoteAnnotationObject {

    String text;
    /**
     * Package-private, so classes in this package can read and write these fields without the
     * accessors.
     */
    List<NTMapTextAnnotationObject> textObjects;
    List<NTMapIconAnnotationObject> iconObjects;

    public NTMapNoteAnnotationObject() {
    }

    /**
     * テキストを返す。
     *
     * @return テキスト
     */
    public String getText() {
        return text;
    }

    /**
     * テキストを設定。
     *
     * @param text テキスト
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * テキストオブジェクトリストを返す。
     *
     * @return テキストオブジェクトリスト
     */
    public List<NTMapTextAnnotationObject> getTextObjects() {
        return textObjects;
    }

    /**
     * テキストオブジェクトリストを設定。
     *
     * @param textObjects テキストオブジェクトリスト
     */
    public void setTextObjects(List<NTMapTextAnnotationObject> textObjects) {
        this.textObjects = textObjects;
    }

    /**
     * アイコンオブジェクトリストを返す。
     *
     * @return アイコンオブジェクトリスト
     */
    public List<NTMapIconAnnotationObject> getIconObjects() {
        return iconObjects;
    }

    /**
     * アイコンオブジェクトリストを設定。
     *
     * @param iconObjects アイコンオブジェクトリスト
     */
    public void setIconObjects(List<NTMapIconAnnotationObject> iconObjects) {
        this.iconObjects = iconObjects;
    }
}
