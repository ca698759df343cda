/*
 * Holds one tour as Gson reads it: id, name, summary, URL, department and image-credit strings,
 * plus boxed number fields and a nested Spot list. langCode and dataSource are Integer rather than
 * int, so a key missing from the JSON leaves them null, and a caller must check them before
 * unboxing.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tour {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("summary")
    private String summary;
    @SerializedName("lang_code")
    private Integer langCode;
    @SerializedName("tour_url")
    private String tourUrl;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("data_source")
    private Integer dataSource;
    @SerializedName("order")
    private Integer order;
    /**
     * Spot in turn holds lists of Tours, so Gson builds this structure as deep as the JSON nests
     * it.
     */
    @SerializedName("spots")
    private List<Spot> spots;
    @SerializedName("tour_dept")
    private String tourDept;
    @SerializedName("image_credit")
    private String imageCredit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public Integer getLangCode() {
        return langCode;
    }

    public String getTourUrl() {
        return tourUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public String getTourDept() {
        return tourDept;
    }

    public String getImageCredit() {
        return imageCredit;
    }
}
