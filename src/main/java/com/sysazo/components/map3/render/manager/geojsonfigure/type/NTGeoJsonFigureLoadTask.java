/*
 * Holds a figure condition together with the GeoJSON text it applies to. The text is kept as
 * given, unparsed. Both getters return the same references passed to the constructor.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure.type;

import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;

/**
 * 図形の作成待ちタスク. 条件と元のGeoJSON文字列を保持する.
 */
public class NTGeoJsonFigureLoadTask {

    private final NTGeoJsonFigureCondition condition;
    private final String geoJson;

    public NTGeoJsonFigureLoadTask(NTGeoJsonFigureCondition condition, String geoJson) {
        this.condition = condition;
        this.geoJson = geoJson;
    }

    public NTGeoJsonFigureCondition getCondition() {
        return condition;
    }

    public String getGeoJson() {
        return geoJson;
    }
}
