/*
 * Maps weather types and wind speed classes to image resource ids, using -1 to mark an image that
 * is missing. The outer class wraps a weather-mark asset (five weather images plus a background
 * and a transition image) and a wind-direction asset. The wind-direction asset holds either one
 * image for all wind speeds or four images, one per wind speed class. Each getter falls back to -1
 * when its part is null. hasRequiredImage on each level reports whether every id that level needs
 * is set, and the outer check also requires both parts to be present.
 */
package com.sysazo.components.map3.render.manager.weather;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWeatherType;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWindSpeedType;

import java.util.EnumMap;

public class NTWeatherInfoImageAsset {

    /**
     * Sentinel compared against every stored id; callers get it back when an asset part or weather
     * type has no image.
     */
    private static final int RESOURCE_UNDEFINED = -1;

    private NTWeatherMarkImageAsset mWeatherMarkAsset;

    private NTWeatherWindDirectionImageAsset mWindDirectionAsset;

    public static class NTWeatherMarkImageAsset {

        private int mSunnyResId;

        private int mCloudyResId;

        private int mRainyResId;

        private int mRainyOrSnowyResId;

        private int mSnowyResId;

        private int mMarkBackgroundResId;

        private int mTransitionToResId;

        /**
         * Ids are stored as passed; any of them may be -1, which hasRequiredImage then reports as
         * missing.
         */
        public NTWeatherMarkImageAsset(int sunnyResId, int cloudyResId, int rainyResId, int rainyOrSnowyResId,
                int snowyResId, int markBackgroundResId, int transitionToResId) {
            mSunnyResId = sunnyResId;
            mCloudyResId = cloudyResId;
            mRainyResId = rainyResId;
            mRainyOrSnowyResId = rainyOrSnowyResId;
            mSnowyResId = snowyResId;
            mMarkBackgroundResId = markBackgroundResId;
            mTransitionToResId = transitionToResId;
        }

        int getSunnyResId() {
            return mSunnyResId;
        }

        int getCloudyResId() {
            return mCloudyResId;
        }

        int getRainyResId() {
            return mRainyResId;
        }

        int getRainyOrSnowyResId() {
            return mRainyOrSnowyResId;
        }

        int getSnowyResId() {
            return mSnowyResId;
        }

        int getMarkBackgroundResId() {
            return mMarkBackgroundResId;
        }

        int getTransitionToResId() {
            return mTransitionToResId;
        }

        /**
         * True only when all seven ids differ from -1, the background and transition images
         * included.
         */
        boolean hasRequiredImage() {
            return !isUndefinedImage(mSunnyResId) && !isUndefinedImage(mCloudyResId) && !isUndefinedImage(mRainyResId)
                    && !isUndefinedImage(mRainyOrSnowyResId) && !isUndefinedImage(mSnowyResId)
                    && !isUndefinedImage(mMarkBackgroundResId) && !isUndefinedImage(mTransitionToResId);
        }

        private boolean isUndefinedImage(int resId) {
            return resId == RESOURCE_UNDEFINED;
        }
    }

    public static class NTWeatherWindDirectionImageAsset {

        private static final int WIND_DIRECTION_IMAGE_SINGLE = 1;

        /**
         * Keyed by wind speed class. The one-id constructor fills only SINGLE, and the four-id
         * constructor fills BREEZE, LOW_WIND, HIGH_WIND and STORM, so the map size tells the two
         * layouts apart.
         */
        private EnumMap<NTWindSpeedType, Integer> mWindDirectionImageMap;

        public NTWeatherWindDirectionImageAsset(int resId) {
            mWindDirectionImageMap = new EnumMap<NTWindSpeedType, Integer>(NTWindSpeedType.class);
            mWindDirectionImageMap.put(NTWindSpeedType.SINGLE, resId);
        }

        public NTWeatherWindDirectionImageAsset(int breezeResId, int lowWindResId, int highWindResId, int stormResId) {
            mWindDirectionImageMap = new EnumMap<NTWindSpeedType, Integer>(NTWindSpeedType.class);
            mWindDirectionImageMap.put(NTWindSpeedType.BREEZE, breezeResId);
            mWindDirectionImageMap.put(NTWindSpeedType.LOW_WIND, lowWindResId);
            mWindDirectionImageMap.put(NTWindSpeedType.HIGH_WIND, highWindResId);
            mWindDirectionImageMap.put(NTWindSpeedType.STORM, stormResId);
        }

        /**
         * Returns the id stored under exactly the given class, with no fallback from a speed class
         * to SINGLE or back; only an empty map yields -1 here.
         */
        int getWindDirectionImageResId(NTWindSpeedType windSpeedType) {
            if (mWindDirectionImageMap == null || mWindDirectionImageMap.size() == 0) {
                return RESOURCE_UNDEFINED;
            }
            return mWindDirectionImageMap.get(windSpeedType);
        }

        boolean isWindDirectionImageSingle() {
            return mWindDirectionImageMap.size() == 1;
        }

        /**
         * Example: new NTWeatherWindDirectionImageAsset(7) has one entry, so only SINGLE is
         * checked and the result is true. The four-id form with stormResId -1 fails the STORM
         * check and returns false.
         */
        boolean hasRequiredImage() {
            if (mWindDirectionImageMap.size() == WIND_DIRECTION_IMAGE_SINGLE) {
                if (!isUndefinedImage(mWindDirectionImageMap.get(NTWindSpeedType.SINGLE))) {
                    return true;
                }
            } else {
                if (!isUndefinedImage(mWindDirectionImageMap.get(NTWindSpeedType.BREEZE))
                        && !isUndefinedImage(mWindDirectionImageMap.get(NTWindSpeedType.LOW_WIND))
                        && !isUndefinedImage(mWindDirectionImageMap.get(NTWindSpeedType.HIGH_WIND))
                        && !isUndefinedImage(mWindDirectionImageMap.get(NTWindSpeedType.STORM))) {
                    return true;
                }
            }
            return false;
        }

        private boolean isUndefinedImage(int resId) {
            return resId == RESOURCE_UNDEFINED;
        }
    }

    public NTWeatherInfoImageAsset(NTWeatherMarkImageAsset weatherMarkImageAsset, NTWeatherWindDirectionImageAsset windDirectionAsset) {
        mWeatherMarkAsset = weatherMarkImageAsset;
        mWindDirectionAsset = windDirectionAsset;
    }

    /**
     * Both parts must be non-null before their own checks run; a missing part counts as missing
     * images.
     */
    boolean hasRequiredImage() {
        if (mWeatherMarkAsset == null || mWindDirectionAsset == null) {
            return false;
        }
        return mWeatherMarkAsset.hasRequiredImage() && mWindDirectionAsset.hasRequiredImage();
    }

    int getWeatherMark(NTWeatherType weatherType) {
        if (mWeatherMarkAsset == null) {
            return RESOURCE_UNDEFINED;
        }
        // Weather types without a case here fall out of the switch and get -1.
        switch (weatherType) {
        case SUNNY:
            return mWeatherMarkAsset.getSunnyResId();
        case CLOUDY:
            return mWeatherMarkAsset.getCloudyResId();
        case RAINY:
            return mWeatherMarkAsset.getRainyResId();
        case RAINY_OR_SNOWY:
            return mWeatherMarkAsset.getRainyOrSnowyResId();
        case SNOWY:
            return mWeatherMarkAsset.getSnowyResId();
        }
        return RESOURCE_UNDEFINED;
    }

    int getWeatherMarkBackgroundImage() {
        return mWeatherMarkAsset != null ? mWeatherMarkAsset.getMarkBackgroundResId() : RESOURCE_UNDEFINED;
    }

    int getWeatherMarkTransitionToImage() {
        return mWeatherMarkAsset != null ? mWeatherMarkAsset.getTransitionToResId() : RESOURCE_UNDEFINED;
    }

    int getWindDirectionImage(NTWindSpeedType windSpeedType) {
        return mWindDirectionAsset != null ? mWindDirectionAsset.getWindDirectionImageResId(windSpeedType) : RESOURCE_UNDEFINED;
    }

    /**
     * With no wind-direction asset this answers true, treating the absent asset like the
     * single-image layout.
     */
    boolean isWindDirectionImageSingle() {
        return mWindDirectionAsset != null ? mWindDirectionAsset.isWindDirectionImageSingle() : true;
    }

}
