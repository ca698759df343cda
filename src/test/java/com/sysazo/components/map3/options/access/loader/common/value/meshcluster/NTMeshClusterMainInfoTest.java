/*
 * Parses one GeoJSON FeatureCollection holding a LineString, a Point and a Polygon through
 * NTMeshClusterMainInfo.createFromJson and checks that all three come back in input order. The
 * line becomes an NTGeoJsonLineFeature with its coordinate pairs as locations, while the point and
 * the polygon become NTGeoJsonFeature.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonLineFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The mesh cluster loader's parse of a server's GeoJSON answer.
 */
@RunWith(RobolectricTestRunner.class)
public class NTMeshClusterMainInfoTest {

    @Test
    public void pointAndPolygonFeaturesBesideALineStillParse() {
        // The third feature has no properties member at all, so the parse has to accept a feature
        // without properties; its ring ends on its first coordinate pair.
        NTMeshClusterMainInfo info = NTMeshClusterMainInfo.createFromJson("{\"type\":\"FeatureCollection\",\"features\":["
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[135.75,34.98],[135.76,34.99]]},\"properties\":{\"name\":\"road\"}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[135.758,34.985]},\"properties\":{\"name\":\"station\"}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[135.7,34.9],[135.8,34.9],[135.8,35.0],[135.7,34.9]]]}}]}");

        assertNotNull(info);
        List<NTAbstractGeoJsonFeature> features = info.getGeoJsonRoot().getGeoJsonFeatureList();
        assertEquals(3, features.size());
        // The casts are part of the check, because a feature parsed into another class fails here
        // with ClassCastException; the LineString's two coordinate pairs give two locations.
        assertEquals(2, ((NTGeoJsonLineFeature) features.get(0)).getLineStringGeometry().getLocationList().size());
        assertEquals("station", ((NTGeoJsonFeature) features.get(1)).getProperties().get("name").getAsString());
        // Only the polygon's class is checked, not its ring.
        assertTrue(features.get(2) instanceof NTGeoJsonFeature);
    }
}
