/*
 * Decodes annotation main data from UTF-8 JSON bytes into an NTMapAnnotationRootData tree and
 * wraps it; createFromData is the only way to build one.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import com.google.gson.Gson;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationRootData;

/**
 * マップアノテーションリクエストの結果データクラス
 */
public class NTMapAnnotationMainInfo {
    private final NTMapAnnotationRootData mAnnotationRoot;

    private NTMapAnnotationMainInfo(NTMapAnnotationRootData rootData) {
        mAnnotationRoot = rootData;
    }

    public NTMapAnnotationRootData getAnnotationRoot() {
        return mAnnotationRoot;
    }

    public static NTMapAnnotationMainInfo createFromData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        NTMapAnnotationMainInfo info = null;
        Gson gson = new Gson();
        try {
            String jsonString = new String(data, "UTF-8");
            // Any failure in decoding or parsing is swallowed and leaves info null, as does a null
            // result from Gson, so callers get null for every input that yields no tree.
            NTMapAnnotationRootData annotationRoot = gson.fromJson(jsonString, NTMapAnnotationRootData.class);
            if (annotationRoot != null) {
                info = new NTMapAnnotationMainInfo(annotationRoot);
            }
        } catch (Exception e) {
        }
        return info;
    }
}
