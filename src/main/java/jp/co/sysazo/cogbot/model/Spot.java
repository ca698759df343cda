/*
 * Models one spot as Gson reads it from JSON: text details, a Geo position, Category and Area
 * lists, Images, Tours and hotel fields, each mapped by its SerializedName key. Each nested Tour
 * holds its own Spot list, so a spot can reach further spots through its tours. Gson writes the
 * private fields directly, and the getters below are the only way to read them.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Spot {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("ruby")
    private String ruby;
    @SerializedName("summary")
    private String summary;
    @SerializedName("closed_remark")
    private String closedRemark;
    @SerializedName("address")
    private String address;
    @SerializedName("access")
    private String access;
    @SerializedName("geo")
    private Geo geo;
    /**
     * langCode and requiredTime are primitive ints, so a missing key reads as 0. favoriteCount and
     * distance below are boxed, so a missing key reads as null instead.
     */
    @SerializedName("lang_code")
    private int langCode;
    @SerializedName("required_time")
    private int requiredTime;
    @SerializedName("categories")
    private List<Category> categories;
    @SerializedName("area")
    private List<Area> area;
    @SerializedName("images")
    private List<Image> images;
    @SerializedName("fee")
    private String fee;
    /**
     * businessHours, regularHoliday and reservationUrl are matched by these camelCase keys, unlike
     * snake_case keys such as tel_no, so the JSON must spell them exactly this way.
     */
    @SerializedName("businessHours")
    private String businessHours;
    @SerializedName("tel_no")
    private String telNo;
    @SerializedName("regularHoliday")
    private String regularHoliday;
    @SerializedName("reservationUrl")
    private String reservationUrl;
    @SerializedName("keywords")
    private List<String> keywords;
    @SerializedName("hotel_type")
    private String hotelType;
    @SerializedName("hotel_grade")
    private String hotelGrade;
    @SerializedName("tours")
    private List<Tour> tours;
    @SerializedName("favorite_count")
    private Integer favoriteCount;
    @SerializedName("catch_copy")
    private String catchCopy;
    @SerializedName("distance")
    private Double distance;
    @SerializedName("type")
    private String type;


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getAddress() {
        return address;
    }

    public String getAccess() {
        return access;
    }

    public Geo getGeo() {
        return geo;
    }

    /**
     * Returns 0 when required_time was missing from the JSON, and a caller cannot tell that apart
     * from a real value of 0.
     */
    public int getRequiredTime() {
        return requiredTime;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Area> getArea() {
        return area;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getFee() {
        return fee;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getTelNo() {
        return telNo;
    }

    public String getRegularHoliday() {
        return regularHoliday;
    }

    public String getReservationUrl() {
        return reservationUrl;
    }

    public String getHotelType() {
        return hotelType;
    }

    public String getHotelGrade() {
        return hotelGrade;
    }

    public List<Tour> getTours() {
        return tours;
    }

    public Integer getFavoriteCount() {
        return favoriteCount;
    }

    public String getCatchCopy() {
        return catchCopy;
    }

    /**
     * Returns null when the JSON had no distance value, so check it before unboxing.
     */
    public Double getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }
}
