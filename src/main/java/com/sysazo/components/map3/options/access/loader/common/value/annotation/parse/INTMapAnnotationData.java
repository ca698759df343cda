package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

/**
 * One annotation entry (note, mark or decoration) as parsed from the annotation data.
 */
public interface INTMapAnnotationData {

    String getType();

    String getAppearance();

    String getNodeId();

    long getNtjCode();

    /**
     * Latitude in milliseconds of arc.
     */
    int getLat();

    /**
     * Longitude in milliseconds of arc.
     */
    int getLon();

    int getAngle();

    int getHeight();

    int getPriority();

    boolean isTown();

    boolean isHorizon();
}
