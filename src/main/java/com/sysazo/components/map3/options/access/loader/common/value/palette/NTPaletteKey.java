/*
 * Keys a palette by screen density, language code and palette name. A null or empty language or
 * name falls back to its constant, so every stored string is non-null. createDefaultKey builds the
 * key from all three defaults. Two keys are equal only when all three fields match.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import android.text.TextUtils;

public class NTPaletteKey {

    public static final float DEFAULT_DENSITY = 1f;
    public static final String DEFAULT_LANG = "ja";
    public static final String DEFAULT_NAME = "";

    /**
     * Kept boxed so hashCode can call Float.hashCode; the float constructor argument is autoboxed
     * into it.
     */
    private Float mDensity;
    private String mLang;
    private String mName;

    /**
     * コンストラクタ
     *
     * @param density デンシティ
     * @param lang 言語
     * @param name パレット名称
     */
    public NTPaletteKey(float density, String lang, String name) {
        mDensity = density;
        // A language of null or "" yields DEFAULT_LANG, so NTPaletteKey(1f, null, n) equals
        // NTPaletteKey(1f, DEFAULT_LANG, n).
        mLang = TextUtils.isEmpty(lang) ? DEFAULT_LANG : lang;
        mName = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
    }

    /**
     * デンシティ取得.
     *
     * @return デンシティ
     */
    public float getDensity() {
        return mDensity;
    }

    /**
     * 言語コード取得.
     *
     * @return 言語コード
     */
    public String getLang() {
        return mLang;
    }

    /**
     * パレット名取得.
     *
     * @return パレット名
     */
    public String getName() {
        return mName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTPaletteKey) {
            return equals((NTPaletteKey) obj);
        }
        return false;
    }

    private boolean equals(NTPaletteKey key) {
        // The boxed density is unboxed and compared numerically with the other key's float, e.g.
        // 2.0f matches 2.0f; language and name use String.equals.
        return mDensity == key.getDensity()
                && mLang.equals(key.getLang())
                && mName.equals(key.getName());
    }

    @Override
    public int hashCode() {
        return mDensity.hashCode() ^ mLang.hashCode() ^ mName.hashCode();
    }

    /**
     * デフォルトのキー作成.
     *
     * @return デフォルトのキー
     */
    public static NTPaletteKey createDefaultKey() {
        return new NTPaletteKey(DEFAULT_DENSITY, DEFAULT_LANG, DEFAULT_NAME);
    }
}
