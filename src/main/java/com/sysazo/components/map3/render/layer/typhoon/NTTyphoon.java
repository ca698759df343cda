/*
 * Builds, through its nested Builder, one typhoon's map drawing. The drawing is a native
 * NTNvGLTyphoon holding the current position, the swept path, the storm and gale circles and the
 * forecast circles, plus screen tags for the class image, the typhoon number and each forecast's
 * time. Every coordinate list passes through toGeoLocation. All geometry and tags are created once
 * in init while the object is built; after that the object only renders and manages tag resources.
 * NTTyphoonLayer calls renderTyphoon for all typhoons before renderTags, and uses releaseTagsGl,
 * releaseTags and reloadTags to free or refresh tag resources without rebuilding the typhoon.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvGLTyphoon;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvTyphoonForecast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL11;

public class NTTyphoon {

    /**
     * Shared by both formatters, so a forecast time is read and its label written in the same zone
     * and the label shows the same clock time as the input.
     */
    private static final TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Parses forecast date strings; a string that does not match this pattern makes init skip that
     * whole forecast.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm", Locale.US);
    /**
     * Given the same Tokyo zone as dateFormat in the constructor, so labels show Tokyo time.
     */
    private final SimpleDateFormat labelDateFormat = new SimpleDateFormat(
            "d日H時", Locale.US);

    private Context context;

    private NTMapDataType.NTTyphoonClass typhoonClass;
    private NTMapDataType.NTTyphoonForecastType forecastType;

    private NTImageLocationTag imageTag;
    private NTTextLocationTag textTag;
    /**
     * Holds one time label per forecast that had a center circle and a parsable date, kept in
     * forecast order.
     */
    private List<NTTextLocationTag> textTags;

    private NTGeoLocation location;
    private String name;

    private NTNvGLTyphoon typhoon;

    /**
     * Both formatters get the zone before init runs, because init already parses and formats
     * forecast dates.
     */
    private NTTyphoon(Builder builder) {
        this.context = builder.context;
        dateFormat.setTimeZone(timeZone);
        labelDateFormat.setTimeZone(timeZone);
        init(builder);
    }

    private void init(Builder builder) {
        // Screen density factor: the line width, text size and offset below are given in dp and
        // scaled by it, so density 2 gives a 6 px line.
        final float DP = context.getResources().getDisplayMetrics().density;

        // 現在地と台風の名前を設定
        location = toGeoLocation(builder.coordinate);
        name = builder.name;
        forecastType = builder.forecastType;

        // The native object is created from the current position; toGeoLocation returns null when
        // the builder's coordinate has fewer than two elements.
        typhoon = new NTNvGLTyphoon(location);
        typhoon.setLineWidth(3 * DP);

        textTags = new ArrayList<>();
        // 分類を設定
        if (builder.typhoonClass != null) {
            typhoonClass = builder.typhoonClass;
            imageTag = new NTImageLocationTag(this.context, location, builder.imageResId);
            // 番号を設定
            if (builder.typhoonNumber != null && typhoonClass == NTMapDataType.NTTyphoonClass.TYPHOON) {
                textTag = new NTTextLocationTag(this.context, location, builder.typhoonNumber + "号");
                textTag.setGravity(NTMapDataType.NTGravity.TOP);
                textTag.setBackgroundColor(0);
                textTag.setTextColors(Color.WHITE, 0xFF3E3E3E);
                textTag.setTextSize(16 * DP);
                int tagHeight = imageTag.getHeight();
                // The offset is half the image height plus 4 dp: a 40 px image at density 2 gives
                // 20 + 8 = 28 px.
                textTag.setOffset(new NTVector2(0, tagHeight / 2f + 4 * DP));
            }
        }

        // 経路を設定
        if (builder.sweptPaths != null) {
            // Each point is converted and added in list order.
            for (List<Integer> location : builder.sweptPaths) {
                typhoon.addSweptPath(toGeoLocation(location));
            }
        }

        // 暴風域を設定
        if (builder.stormAreaCenter != null && builder.stormAreaRadius != null) {
            NTGeoLocation center = toGeoLocation(builder.stormAreaCenter);
            // Radii from the builder are multiplied by 1000 before they reach the native object,
            // so 90 becomes 90000; the gale and forecast radii use the same scaling.
            int radius = builder.stormAreaRadius * 1000;
            typhoon.setStormArea(center, radius);
        }

        // 強風域を設定
        if (builder.galeAreaCenter != null && builder.galeAreaRadius != null) {
            NTGeoLocation center = toGeoLocation(builder.galeAreaCenter);
            int radius = builder.galeAreaRadius * 1000;
            typhoon.setGaleArea(center, radius);
        }

        // 予測を設定
        if (builder.forecasts != null) {
            for (NTTyphoonForecastData forecast : builder.forecasts) {
                NTNvTyphoonForecast nvTyphoonForecast = new NTNvTyphoonForecast();
                // Without a center circle no time label is made, but a storm circle on its own is
                // still set.
                if (forecast.getCenterCircleCoordinate() != null && forecast.getCenterCircleRadius() != null) {
                    NTGeoLocation geoLocation = toGeoLocation(forecast.getCenterCircleCoordinate());

                    String labelDate;
                    try {
                        Date date = dateFormat.parse(forecast.getDate());
                        // Parsing and formatting both use Tokyo time, so an input on day 5 at
                        // 15:00 yields the label 5日15時.
                        labelDate = labelDateFormat.format(date);
                    } catch (ParseException e) {
                        continue;
                    }
                    NTTextLocationTag tag = new NTTextLocationTag(this.context, geoLocation, labelDate);
                    tag.setGravity(NTMapDataType.NTGravity.TOP_LEFT);
                    tag.setTextColors(Color.BLACK, 0);
                    // Black text on white with alpha 0xBF, about 75 percent opaque.
                    tag.setBackgroundColor(0xBFFFFFFF);
                    textTags.add(tag);

                    NTGeoLocation center = toGeoLocation(forecast.getCenterCircleCoordinate());
                    int radius = forecast.getCenterCircleRadius() * 1000;
                    nvTyphoonForecast.setCenterArea(center, radius);
                }
                if (forecast.getStormCircleCoordinate() != null && forecast.getStormCircleRadius() != null) {
                    NTGeoLocation center = toGeoLocation(forecast.getStormCircleCoordinate());
                    int radius = forecast.getStormCircleRadius() * 1000;
                    nvTyphoonForecast.setStormArea(center, radius);
                }
                // Added even when both circles were missing, in which case the forecast object
                // carries no area.
                typhoon.addForecast(nvTyphoonForecast);
            }
        }
    }

    /**
     * 緯度経度のフォーマットを合わせる
     *
     * @return 緯度経度の値
     */
    private NTGeoLocation toGeoLocation(List<Integer> location) {
        // Returns null for a null list or one with fewer than two elements. Otherwise it passes
        // element 1 and then element 0 to NTGeoLocation and converts the result with
        // NTLocationUtil.convertLocation. A negative longitude is wrapped by adding 1296000000,
        // which is 360 × 3600 × 1000, so -1000 becomes 1295999000.
        if (location == null || location.size() < 2) return null;
        NTGeoLocation geoLocation = NTLocationUtil.convertLocation(
                new NTGeoLocation(location.get(1), location.get(0)));
        int longitude = geoLocation.getLongitudeMillSec();
        if (longitude < 0) {
            longitude += 1296000000;
        }
        geoLocation.set(geoLocation.getLatitudeMillSec(), longitude);
        return geoLocation;
    }

    public NTMapDataType.NTTyphoonForecastType getForecastType() {
        return forecastType;
    }

    public String getName() {
        return name;
    }

    public NTGeoRect getBoundingRect() {
        return typhoon.getBoundingRect();
    }

    /**
     * Frees GL-side resources of the image tag, the number tag and every forecast label, using the
     * given GL context.
     */
    public void releaseTagsGl(GL11 gl) {
        if (imageTag != null) imageTag.releaseGl(gl);
        if (textTag != null) textTag.releaseGl(gl);
        for (NTTextLocationTag tag : textTags) {
            tag.releaseGl(gl);
        }
    }

    public void releaseTags() {
        if (imageTag != null) imageTag.release();
        if (textTag != null) textTag.release();
        for (NTTextLocationTag tag : textTags) {
            tag.release();
        }
    }

    public void reloadTags() {
        if (imageTag != null) imageTag.update();
        if (textTag != null) textTag.update();
        for (NTTextLocationTag tag : textTags) {
            tag.update();
        }
    }

    /**
     * The gl argument is not used; the native object draws with the camera alone.
     */
    public void renderTyphoon(GL11 gl, NTNvGLCamera camera) {
        if (typhoon == null) return;
        typhoon.render(camera);
    }

    public void renderTags(GL11 gl, NTNvGLCamera camera) {
        if (typhoon == null) return;

        if (imageTag != null) imageTag.draw(gl, camera);
        if (textTag != null) textTag.draw(gl, camera);
        for (NTTextLocationTag tag : textTags) {
            tag.draw(gl, camera);
        }
    }

    public static Builder newBuilder(Context context,
                                     List<Integer> typhoonCoordinate,
                                     String typhoonName,
                                     NTMapDataType.NTTyphoonForecastType forecastType) {
        return new Builder(context, typhoonCoordinate, typhoonName, forecastType);
    }

    public static class Builder {
        private Context context;
        private NTMapDataType.NTTyphoonForecastType forecastType;
        private List<Integer> coordinate;
        private String name;
        private Integer typhoonNumber;
        private NTMapDataType.NTTyphoonClass typhoonClass;
        private int imageResId;
        private List<List<Integer>> sweptPaths;
        private List<Integer> stormAreaCenter;
        private Integer stormAreaRadius;
        private List<Integer> galeAreaCenter;
        private Integer galeAreaRadius;
        private List<NTTyphoonForecastData> forecasts;

        public Builder(Context context,
                       List<Integer> typhoonCoordinate,
                       String typhoonName,
                       NTMapDataType.NTTyphoonForecastType forecastType) {
            this.context = context;
            this.coordinate = typhoonCoordinate;
            this.name = typhoonName;
            this.forecastType = forecastType;
        }

        public Builder setClassInfo(Integer typhoonNumber,
                                    NTMapDataType.NTTyphoonClass typhoonClass,
                                    int imageResId) {
            this.typhoonNumber = typhoonNumber;
            this.typhoonClass = typhoonClass;
            this.imageResId = imageResId;
            return this;
        }

        public Builder setSweptPaths(List<List<Integer>> sweptPaths) {
            this.sweptPaths = sweptPaths;
            return this;
        }

        public Builder setStormArea(List<Integer> stormAreaCenter,
                                    Integer stormAreaRadius) {
            this.stormAreaCenter = stormAreaCenter;
            this.stormAreaRadius = stormAreaRadius;
            return this;
        }

        public Builder setGaleArea(List<Integer> galeAreaCenter,
                                   Integer galeAreaRadius) {
            this.galeAreaCenter = galeAreaCenter;
            this.galeAreaRadius = galeAreaRadius;
            return this;
        }

        public Builder setForecasts(List<NTTyphoonForecastData> forecasts) {
            this.forecasts = forecasts;
            return this;
        }

        /**
         * Every geometry object and tag is created here, so setters called after build have no
         * effect on the returned typhoon.
         */
        public NTTyphoon build() {
            return new NTTyphoon(this);
        }

    }
}
