/*
 * Models one plan entry from JSON. An Item carries an id and a nested Plan, and Gson fills the
 * Plan along with its lists of start Areas, Images, Spots, keyword strings and Tours. The getters
 * return these lists exactly as Gson built them, so a key missing from the JSON gives null rather
 * than an empty list. PlanMessage carries a list of these Items.
 */
package jp.co.sysazo.cogbot.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {
    @SerializedName("id")
    private String id;
    @SerializedName("plan")
    private Plan plan;

    public String getId() {
        return id;
    }

    public Plan getPlan() {
        return plan;
    }

    /**
     * Declared static so that Gson can create it without an enclosing Item instance, which Gson
     * cannot supply for an inner class.
     */
    public static class Plan {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("summary")
        private String summary;
        @SerializedName("season")
        private Season season;
        @SerializedName("start_point")
        private List<Area> startPoint;
        @SerializedName("images")
        private List<Image> images;
        @SerializedName("spots")
        private List<Spot> spots;
        @SerializedName("keywords")
        private List<String> keywords;
        @SerializedName("tours")
        private List<Tour> tours;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public Season getSeason() {
            return season;
        }

        public List<Area> getStartPoint() {
            return startPoint;
        }

        public List<Image> getImages() {
            return images;
        }

        public List<Spot> getSpots() {
            return spots;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public List<Tour> getTours() {
            return tours;
        }
    }
}
