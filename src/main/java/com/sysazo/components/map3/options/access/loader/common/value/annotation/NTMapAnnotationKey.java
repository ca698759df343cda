/*
 * Keys map annotation data by language code, substitutes "ja" when none is given, and compares
 * keys by that code.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import android.text.TextUtils;

/**
 * マップアノテーションデータのキー。
 * 言語コードのみ持つ。
 */
public class NTMapAnnotationKey {

    private static final String DEFAULT_LANG = "ja";

    private String mLang;

    public NTMapAnnotationKey(String lang) {
        // Null or empty lang becomes "ja", so new NTMapAnnotationKey(null) equals
        // createDefaultKey() and mLang is never null.
        mLang = TextUtils.isEmpty(lang) ? DEFAULT_LANG : lang;
    }

    public String getLang() {
        return mLang;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTMapAnnotationKey) {
            return equals((NTMapAnnotationKey) o);
        }
        return false;
    }

    private boolean equals(NTMapAnnotationKey target) {
        return mLang.equals(target.getLang());
    }

    @Override
    public int hashCode() {
        return mLang.hashCode();
    }

    /**
     * Gives the same key as passing null or an empty string to the constructor.
     */
    public static NTMapAnnotationKey createDefaultKey() {
        return new NTMapAnnotationKey(DEFAULT_LANG);
    }
}
