/*
 * Gson deserializer that picks a concrete feature class from the nested geometry.type string.
 * deserialize reads that string and matches it case-sensitively against the NTGeometoryType
 * values. It throws JsonParseException when the string is absent or unknown. Otherwise it hands
 * the same JSON object back to Gson as the class a subclass returns from getFeatureTypeClass.
 */
package com.sysazo.components.map3.render.manager.common.type;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public abstract class NTAbstractGeoJsonTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {

    private static final String NAME_GEOMETORY = "geometry";
    private static final String NAME_TYPE = "type";

    /**
     * Each constant holds the exact type string expected in JSON. Matching compares against that
     * value, not against the constant name.
     */
    public enum NTGeometoryType {
        POSITIONS("Positions"),
        POINT("Point"),
        MULTI_POINT("MultiPoint"),
        LINE_STRING("LineString"),
        MULTI_LINE_STRING("MultiLineString"),
        POLYGON("Polygon"),
        MULTI_POLYGON("MultiPolygon"),
        GEOMETRY_COLLECTION("GeometryCollection");

        public final String value;

        NTGeometoryType(String value) {
            this.value = value;
        }
    }

    @Override
    public NTAbstractGeoJsonFeature deserialize(
            JsonElement json,
            Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {

        JsonObject featureMap = json.getAsJsonObject();
        JsonElement geometory = featureMap.get(NAME_GEOMETORY);
        // A missing, JSON-null or non-object geometry, or a non-primitive type, leaves the type
        // string null, which leads to the parse exception below.
        JsonElement typeElement = geometory != null && geometory.isJsonObject()
                ? geometory.getAsJsonObject().get(NAME_TYPE) : null;
        String geometoryType = typeElement != null && typeElement.isJsonPrimitive()
                ? typeElement.getAsString() : null;
        NTGeometoryType ntGeometoryType = getGeometoryType(geometoryType);

        if (ntGeometoryType == null) {
            throw new JsonParseException("geometry type not found. type =" + geometoryType);
        }

        return context.deserialize(featureMap, getFeatureTypeClass(ntGeometoryType));
    }

    /**
     * Scans the constants linearly. A null type matches none, since every value is non-null.
     */
    private NTGeometoryType getGeometoryType(final String type) {
        for (NTGeometoryType geometoryType : NTGeometoryType.values()) {
            if (TextUtils.equals(geometoryType.value, type)) {
                return geometoryType;
            }
        }
        return null;
    }

    protected abstract Class<?> getFeatureTypeClass(NTGeometoryType type);

}
