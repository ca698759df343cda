/*
 * Builds Android bitmaps for a location's weather: temperature as outlined text, a wind icon
 * chosen by speed band, and a weather mark composed onto a background. The constructor checks the
 * image asset and scales text sizes and layout by display density. It prepares paints and a pixel
 * layout once, and every create method reuses them. Each create method returns null when its input
 * value is missing or unknown. It throws Resources.NotFoundException when a needed image cannot be
 * decoded.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWeatherType;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWeatherValue;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWindSpeedType;

/**
 * 気象情報のビットマップを作成するクラス.
 */
class NTWeatherBitmapCreator {

    /**
     * These defaults are in density-independent units; the constructor multiplies the size and the
     * border width by display density.
     */
    private static final float DEFAULT_TEMPERATURE_TEXT_SIZE = 24f;
    private static final float DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH = 3f;
    /**
     * The fill is opaque blue and the outline is opaque white.
     */
    private static final int DEFAULT_TEMPERATURE_TEXT_COLOR = Color.argb(0xFF, 0x00, 0x00, 0xC8);
    private static final int DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);

    private Resources mResources;
    private NTWeatherInfoImageAsset mImageAsset;
    private float mTemperatureTextSize;
    private float mTemperatureTextBorderWidth;
    private int mTemperatureTextColor;
    private int mTemperatureTextBorderColor;
    private NTWeatherBitmapScaleDefinition mBitmapScale;
    private Paint mTemperatureTextInnerPaint;
    private Paint mTemperatureTextOuterPaint;

    /**
     * コンストラクタ.
     *
     * @param resources Resources
     * @param imageAsset ビットマップ用の画像
     */
    NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset imageAsset) {
        this(resources, imageAsset, DEFAULT_TEMPERATURE_TEXT_SIZE, DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH,
                DEFAULT_TEMPERATURE_TEXT_COLOR, DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR);
    }

    /**
     * コンストラクタ.
     *
     * @param resources Resources
     * @param imageAsset ビットマップ用の画像
     * @param temperatureTextSize 気温用のテキストサイズ
     * @param temperatureTextBorderWidth 気温用のテキスト縁取りサイズ
     * @param temperatureTextColor 気温用のテキストカラー
     * @param temperatureTextBorderColor 気温用のテキスト縁取りカラー
     */
    NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset imageAsset,
            float temperatureTextSize, float temperatureTextBorderWidth,
            int temperatureTextColor, int temperatureTextBorderColor) {
        // The check runs before any field is set, so an object is never built without the required
        // images that the later decodes use.
        if (imageAsset == null || !imageAsset.hasRequiredImage()) {
            throw new IllegalArgumentException("Missing required weather image.");
        }

        mResources = resources;
        mImageAsset = imageAsset;
        // Example: at density 2, text size 24 becomes 48 px and border 3 becomes 6 px.
        float density = mResources.getDisplayMetrics().density;
        mTemperatureTextSize = temperatureTextSize * density;
        mTemperatureTextBorderWidth = temperatureTextBorderWidth * density;
        mTemperatureTextColor = temperatureTextColor;
        mTemperatureTextBorderColor = temperatureTextBorderColor;
        mBitmapScale = new NTWeatherBitmapScaleDefinition(density);
        // This must run after the size and color fields are set, because setupTemperaturePaint
        // reads them.
        setupTemperaturePaint();
    }

    /**
     * 気温用のビットマップを作成.
     *
     * @param weatherForecast 気象情報
     * @return ビットマップ
     */
    Bitmap createTemperatureBitmap(NTLocationWeatherForecastData weatherForecast) {
        // Float.MIN_VALUE marks a missing temperature, and the exact-equality test returns null
        // only for that value. The int cast truncates toward zero, so 23.7 draws "23" and -1.5
        // draws "-1".
        if (weatherForecast.getTemperature() == Float.MIN_VALUE) return null;

        return NTTexBitmapHandler.createTextBitmap(String.valueOf((int) weatherForecast.getTemperature()), mTemperatureTextInnerPaint, mTemperatureTextOuterPaint);
    }

    /**
     * 風向き用のビットマップを作成.
     *
     * @param weatherForecast 気象情報
     * @return ビットマップ
     */
    Bitmap createWindDirectionBitmap(NTLocationWeatherForecastData weatherForecast) {
        // The direction only decides whether a bitmap is produced; this method does not rotate the
        // image by it.
        float windDirection = weatherForecast.getWindDirection();
        if (windDirection == Float.MIN_VALUE) return null;

        float windSpeed = weatherForecast.getWindSpeed();
        if (windSpeed == Float.MIN_VALUE) return null;

        Bitmap windDirectionBitmap = null;
        // With a single wind image, speed only needs to be present: it is neither range-checked
        // nor used to pick the image.
        if (mImageAsset.isWindDirectionImageSingle()) {
            windDirectionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(NTWindSpeedType.SINGLE));
        } else {
            // Speeds outside 0 to 99, and NaN, return null instead of an image.
            if(!NTWindSpeedRange.ALL_RANGE.include(windSpeed)) return null;

            // The bands are tested in order and together cover all of 0 to 99. For example, 2.05
            // is a breeze, 2.1 is low wind, 6 is high wind, and 10 to 99 is storm.
            if (NTWindSpeedRange.BREEZE_RANGE.include(windSpeed)) {
                windDirectionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(NTWindSpeedType.BREEZE));
            } else if (NTWindSpeedRange.LOW_WIND_RANGE.include(windSpeed)) {
                windDirectionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(NTWindSpeedType.LOW_WIND));
            } else if (NTWindSpeedRange.HIGH_WIND_RANGE.include(windSpeed)) {
                windDirectionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(NTWindSpeedType.HIGH_WIND));
            } else if (NTWindSpeedRange.STORM_RANGE.include(windSpeed)) {
                windDirectionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(NTWindSpeedType.STORM));
            }
        }

        // decodeResource returns null when a resource cannot be decoded; that case is reported as
        // an exception rather than a null result.
        if (windDirectionBitmap == null) {
            throw new Resources.NotFoundException("Wind image is not found.");
        }

        return windDirectionBitmap;
    }

    /**
     * 天気用のビットマップ作成.
     *
     * @param weatherForecast 気象情報
     * @return ビットマップ
     */
    Bitmap createWeatherMarkBitmap(NTLocationWeatherForecastData weatherForecast) {
        NTWeatherValue weatherValue = weatherForecast.getWeatherValue();
        // A missing value, a missing main type or an UNKNOWN main type returns null and draws
        // nothing.
        if (weatherValue == null
                || weatherValue.getMainWeatherType() == null
                || weatherValue.getMainWeatherType() == NTWeatherType.UNKNOWN)
            return null;

        Bitmap weatherImageBitmap = null;

        if (!weatherValue.hasTransition()) {
            Bitmap weatherImageBitmapSingle = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(weatherValue.getMainWeatherType()));
            if (weatherImageBitmapSingle == null) {
                throw new Resources.NotFoundException("Weather mark image is not found.");
            }
            weatherImageBitmap = createWeatherMarkSingle(weatherImageBitmapSingle);
        } else {
            NTWeatherType mainWeatherType = weatherValue.getMainWeatherType();
            NTWeatherType subWeatherType = weatherValue.getSubWeatherType();
            // A transition needs a known sub type; otherwise the result is null, even though the
            // main type is valid.
            if (subWeatherType == null || subWeatherType == NTWeatherType.UNKNOWN) return null;

            Bitmap mainWeatherImageBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(mainWeatherType));
            Bitmap subWeatherImageBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(subWeatherType));
            if (mainWeatherImageBitmap == null || subWeatherImageBitmap == null) {
                throw new Resources.NotFoundException("Weather mark image is not found.");
            }

            // Only OCCASIONAL and TO compose an image; any other transition value leaves the
            // result null.
            switch (weatherValue.getTransition()) {
                case OCCASIONAL:
                    weatherImageBitmap = createWeatherMarkOccasional(mainWeatherImageBitmap, subWeatherImageBitmap);
                    break;
                case TO:
                    weatherImageBitmap = createWeatherMarkTo(mainWeatherImageBitmap, subWeatherImageBitmap);
            }
        }

        return weatherImageBitmap;
    }

    /**
     * Draws a mark centered on a background stretched to the full area. At density 1 the area is
     * 54x44 and the 36 px mark sits at (9, 4).
     */
    private Bitmap createWeatherMarkSingle(Bitmap weatherImageBitmap) {
        Bitmap weatherImageOverlappedBitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas weatherCanvas = new Canvas(weatherImageOverlappedBitmap);

        Bitmap markBitmap = Bitmap.createScaledBitmap(weatherImageBitmap, mBitmapScale.markSize, mBitmapScale.markSize, false);

        Bitmap backgroundBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        weatherCanvas.drawBitmap(backgroundBitmap, mBitmapScale.originX, mBitmapScale.originY, null);
        weatherCanvas.drawBitmap(markBitmap, mBitmapScale.singleX, mBitmapScale.singleY, null);

        return weatherImageOverlappedBitmap;
    }

    /**
     * The sub mark is drawn first so the larger main mark lies on top where they overlap. At
     * density 1 the main mark is 36 px at (4, 4) and the sub mark is 24 px at (26, 4).
     */
    private Bitmap createWeatherMarkOccasional(Bitmap mainWeatherImageBitmap, Bitmap subWeatherImageBitmap) {
        Bitmap mainMarkBitmap = Bitmap.createScaledBitmap(mainWeatherImageBitmap, mBitmapScale.occasionalMainMarkSize, mBitmapScale.occasionalMainMarkSize, false);
        Bitmap subMarkBitmap = Bitmap.createScaledBitmap(subWeatherImageBitmap, mBitmapScale.occasionalSubMarkSize, mBitmapScale.occasionalSubMarkSize, false);

        Bitmap weatherImageOverlappedBitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas weatherCanvas = new Canvas(weatherImageOverlappedBitmap);

        Bitmap backgroundBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        weatherCanvas.drawBitmap(backgroundBitmap, mBitmapScale.originX, mBitmapScale.originY, null);
        weatherCanvas.drawBitmap(subMarkBitmap, mBitmapScale.occasionalSubX, mBitmapScale.occasionalSubY, null);
        weatherCanvas.drawBitmap(mainMarkBitmap, mBitmapScale.occasionalMainX, mBitmapScale.occasionalMainY, null);

        return weatherImageOverlappedBitmap;
    }

    private Bitmap createWeatherMarkTo(Bitmap mainWeatherImageBitmap, Bitmap subWeatherImageBitmap) {
        // The transition image is decoded and checked before any scaling, so a missing image fails
        // early.
        Bitmap transitionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkTransitionToImage());
        if (transitionBitmap == null) {
            throw new Resources.NotFoundException("Weather transition image is not found.");
        }

        Bitmap mainMarkBitmap = Bitmap.createScaledBitmap(mainWeatherImageBitmap, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        Bitmap subMarkBitmap = Bitmap.createScaledBitmap(subWeatherImageBitmap, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        transitionBitmap = Bitmap.createScaledBitmap(transitionBitmap, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        Bitmap weatherImageOverlappedBitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas weatherCanvas = new Canvas(weatherImageOverlappedBitmap);

        Bitmap backgroundBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        // Draw order is background, sub, main, then the stretched transition image over
        // everything. At density 1 both marks are 30 px, with the main at (4, 4) and the sub at
        // (20, 10).
        weatherCanvas.drawBitmap(backgroundBitmap, mBitmapScale.originX, mBitmapScale.originY, null);
        weatherCanvas.drawBitmap(subMarkBitmap, mBitmapScale.toSubX, mBitmapScale.toSubY, null);
        weatherCanvas.drawBitmap(mainMarkBitmap, mBitmapScale.toMainX, mBitmapScale.toMainY, null);
        weatherCanvas.drawBitmap(transitionBitmap, mBitmapScale.originX, mBitmapScale.originY, null);

        return weatherImageOverlappedBitmap;
    }

    private void setupTemperaturePaint() {
        Paint paintInner = new Paint();
        paintInner.setAntiAlias(true);
        paintInner.setColor(mTemperatureTextColor);
        paintInner.setStyle(Paint.Style.FILL);
        paintInner.setTextSize(mTemperatureTextSize);

        // The outer paint copies the inner one (anti-aliasing and text size), then switches to a
        // stroke with the border color and width, so the outline matches the glyphs.
        Paint paintOuter = new Paint(paintInner);
        paintOuter.setColor(mTemperatureTextBorderColor);
        paintOuter.setStyle(Paint.Style.STROKE);
        paintOuter.setStrokeWidth(mTemperatureTextBorderWidth);

        mTemperatureTextInnerPaint = paintInner;
        mTemperatureTextOuterPaint = paintOuter;
    }

    /**
     * Every band is closed at both ends. The first three end at the float just below the next
     * band's minimum, so adjacent bands never overlap.
     */
    private enum NTWindSpeedRange {
        BREEZE_RANGE(0f, Math.nextAfter(2.1f, Double.NEGATIVE_INFINITY)),
        LOW_WIND_RANGE(2.1f, Math.nextAfter(6f, Double.NEGATIVE_INFINITY)),
        HIGH_WIND_RANGE(6f, Math.nextAfter(10f, Double.NEGATIVE_INFINITY)),
        STORM_RANGE(10f, 99f),
        ALL_RANGE(0f, 99f);

        float minBoundaryValue;
        float maxBoundaryValue;

        NTWindSpeedRange(float minBoundaryValue, float maxBoundaryValue) {
            this.minBoundaryValue = minBoundaryValue;
            this.maxBoundaryValue = maxBoundaryValue;
        }

        public float getMinBoundaryValue() {
            return minBoundaryValue;
        }

        public float getMaxBoundaryValue() {
            return maxBoundaryValue;
        }

        /**
         * Both ends are inclusive, and NaN fails both comparisons.
         */
        public boolean include(float target) {
            return getMinBoundaryValue() <= target && target <= getMaxBoundaryValue();
        }
    }

    /**
     * Layout constants are in dp; each derived value is multiplied by density and truncated to
     * whole pixels.
     */
    private class NTWeatherBitmapScaleDefinition {
        private final int BACKGROUND_AREA_WIDTH = 54;
        private final int BACKGROUND_AREA_HEIGHT = 44;
        private final int DRAW_AREA_WIDTH = 45;
        private final int DRAW_AREA_HEIGHT = 36;
        private final int MARK_BASE_SIZE = 36;

        final int areaWidth;
        final int areaHeight;

        final int areaPaddingX;
        final int areaPaddingY;


        final int markSize;
        final int originX;
        final int originY;
        final int singleX;
        final int singleY;

        final int occasionalMainMarkSize;
        final int occasionalSubMarkSize;
        final int occasionalMainX;
        final int occasionalMainY;
        final int occasionalSubX;
        final int occasionalSubY;

        final int toMarkSize;
        final int toMainX;
        final int toMainY;
        final int toSubX;
        final int toSubY;

        NTWeatherBitmapScaleDefinition(float density) {
            // Example: density 1.5 gives an 81x66 px area.
            areaWidth = (int) (BACKGROUND_AREA_WIDTH * density);
            areaHeight = (int) (BACKGROUND_AREA_HEIGHT * density);

            // The X padding is half the gap between the area and the 45 dp drawing width; the Y
            // padding uses the mark size instead. At density 1 both are 4 (4.5 truncates to 4).
            areaPaddingX = (int) ((areaWidth - DRAW_AREA_WIDTH * density) / 2f);
            areaPaddingY = (int) ((areaHeight - MARK_BASE_SIZE * density) / 2f);

            markSize = (int) (MARK_BASE_SIZE * density);

            originX = 0;
            originY = 0;

            singleX = (areaWidth - markSize) / 2;
            singleY = (areaHeight - markSize) / 2;

            occasionalMainMarkSize = markSize;
            // Integer division gives 36*2/3 = 24 at density 1.
            occasionalSubMarkSize = (occasionalMainMarkSize * 2) / 3;

            occasionalMainX = areaPaddingX;
            occasionalMainY = areaPaddingY;

            // The sub mark is right-aligned, leaving the same margin on the right that the main
            // mark has on the left.
            occasionalSubX = areaWidth - occasionalMainX - occasionalSubMarkSize;
            occasionalSubY = occasionalMainY;

            // 36*5/6 = 30 at density 1.
            toMarkSize = (occasionalMainMarkSize * 5) / 6;

            toMainX = occasionalMainX;
            toMainY = occasionalSubY;

            toSubX = areaWidth - toMainX - toMarkSize;
            // The sub mark mirrors the main mark's top-left placement into the bottom-right
            // corner.
            toSubY = areaHeight - toMainY - toMarkSize;
        }
    }
}
