/*
 * Holds a geometry type string and its list of coordinate numbers, which Gson reads from the type
 * and coordinates keys of the geo object nested in Spot.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Geo {
    @SerializedName("type")
    private String type;
    @SerializedName("coordinates")
    private List<Double> coordinates;

    public String getType() {
        return type;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }
}
