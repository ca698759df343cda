/*
 * Top-level Gson target for annotation JSON, holding the language plus three lists of note groups,
 * marks and decorations. Each field starts null and stays null when its key is missing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 注記データのルートクラス。
 */
public class NTMapAnnotationRootData {

    @SerializedName(value = "lang")
    private String mLang = null;

    @SerializedName(value = "note")
    private List<NTMapAnnotationNoteGroup> mNoteList = null;

    @SerializedName(value = "mark")
    private List<NTMapAnnotationMark> mMarkList = null;

    @SerializedName(value = "decoration")
    private List<NTMapAnnotationDecoration> mDecorationList = null;

    public String getLang() {
        return mLang;
    }

    /**
     * The result may be null, so callers must check it before iterating; the mark and decoration
     * getters behave the same way.
     */
    public List<NTMapAnnotationNoteGroup> getNoteList() {
        return mNoteList;
    }

    public List<NTMapAnnotationMark> getMarkList() {
        return mMarkList;
    }

    public List<NTMapAnnotationDecoration> getDecorationList() {
        return mDecorationList;
    }

}
