/*
 * Holds the inputs for rendering one mesh tile's annotations: its palette level, the parsed
 * request result, the mesh scale and the zoom. NTMapAnnotationRenderer queues one of these and
 * reads the level, main info, scale and zoom when it builds the tile's objects.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.type.NTMeshPaletteLevel;

/**
 * 注釈アイコン描画作成タスク.
 */
public class NTMapAnnotationRendererTask {

    /** 注釈解析結果. */
    private NTMapAnnotationMainRequestResult mResult;
    /** メッシュタイル. */
    private NTMeshPaletteLevel mMeshPaletteLevel;
    /** メッシュスケール. */
    private int mMeshScale;
    /** メッシュズーム. */
    private float mMeshZoom;

    /**
     * コンストラクタ.
     * @param meshPaletteLevel メッシュタイル
     * @param result 解析結果
     * @param meshScale メッシュスケール
     * @param meshZoom メッシュズーム
     */
    public NTMapAnnotationRendererTask(NTMeshPaletteLevel meshPaletteLevel, NTMapAnnotationMainRequestResult result,
                                       int meshScale, float meshZoom) {
        // Values are stored as given, with no checks, and no setters follow, so a task keeps them
        // for its whole life.
        mMeshPaletteLevel = meshPaletteLevel;
        mResult = result;
        mMeshScale = meshScale;
        mMeshZoom = meshZoom;
    }

    public NTMeshPaletteLevel getMeshPaletteLevel() {
        return mMeshPaletteLevel;
    }

    public NTMapAnnotationMainInfo getMainInfo() {
        // Reads the main info from the stored result on each call instead of keeping its own copy.
        return mResult.getMainInfo();
    }

    /**
     * メッシュの縮尺を取得します.
     * @return メッシュの縮尺
     */
    public int getMeshScale() {
        return  mMeshScale;
    }

    /**
     * メッシュのズームを取得します.
     * @return メッシュのズーム
     */
    public float getMeshZoom() {
        return mMeshZoom;
    }
}
