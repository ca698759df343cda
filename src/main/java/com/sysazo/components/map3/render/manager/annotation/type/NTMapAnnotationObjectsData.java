/*
 * Immutable record that pairs an annotation holder with the numeric request id it answers and a
 * mesh palette level. All three values are fixed in the constructor and only read afterwards.
 */
package com.sysazo.components.map3.render.manager.annotation.type;

import com.sysazo.components.map3.type.NTMeshPaletteLevel;

/**
 * 注釈リスト.
 */
public class NTMapAnnotationObjectsData {

    /**
     * Final fixes only the reference: the lists inside the holder can still be replaced through
     * its setters.
     */
    private final NTMapAnnotationObjects mAnnotationObjects;

    private final long mRequestId;

    private final NTMeshPaletteLevel mMeshPaletteLevel;

    public NTMapAnnotationObjectsData(final long requestId,
                                      final NTMapAnnotationObjects annotationObjects,
                                      final NTMeshPaletteLevel meshPaletteLevel) {
        mRequestId = requestId;
        mAnnotationObjects = annotationObjects;
        mMeshPaletteLevel = meshPaletteLevel;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTMapAnnotationObjects getAnnotationObjects() {
        return mAnnotationObjects;
    }

    public NTMeshPaletteLevel getMeshPaletteLevel() {
        return mMeshPaletteLevel;
    }

}
