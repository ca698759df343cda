/*
 * Pairs a palette name with a native palette. A null or empty name is stored as an empty string,
 * so getPaletteName never returns null. The destroy method frees the native palette at most once.
 */
package com.sysazo.components.map3.render.manager.palette.type;

import android.text.TextUtils;

import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

public class NTPaletteInfo {

    private String mPaletteName;

    private NTNvPalette mPalette;

    public NTPaletteInfo(String paletteName, NTNvPalette palette) {
        if (TextUtils.isEmpty(paletteName)) {
            mPaletteName = "";
        } else {
            mPaletteName = paletteName;
        }
        mPalette = palette;
    }

    public String getPaletteName() {
        return mPaletteName;
    }

    public NTNvPalette getPalette() {
        return mPalette;
    }

    public void destroy() {
        if (mPalette != null) {
            // The reference is nulled after destroy, so a second call does nothing and getPalette
            // then returns null.
            mPalette.destroy();
            mPalette = null;
        }
    }
}
