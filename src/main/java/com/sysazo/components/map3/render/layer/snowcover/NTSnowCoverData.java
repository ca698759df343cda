/*
 * Groups observation points into one list per level. The constructor first puts an empty list
 * under every level, then maps each observation's cover value to a level with fromThickness, skips
 * COVER_NONE, and appends the converted location wrapped in an NTAnimationLocation. If the
 * observation list is null, every list stays empty and the observed time stays null. Each wrapped
 * location keeps its own animationStartTime, which the layer sets and drawFrame reads to fade the
 * texture in over 500 ms.
 */
package com.sysazo.components.map3.render.layer.snowcover;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTSnowCoverData extends EnumMap<NTMapDataType.NTSnowCoverLevel, List<NTSnowCoverData.NTAnimationLocation>> {

    private String observedTime;

    public NTSnowCoverData(NTSnowCoverParseData snowCoverParseData) {
        super(NTMapDataType.NTSnowCoverLevel.class);
        for (NTMapDataType.NTSnowCoverLevel level : NTMapDataType.NTSnowCoverLevel.values()) {
            // Every level gets a list up front, so get(level) never returns null, even for levels
            // with no observations.
            super.put(level, new LinkedList<NTAnimationLocation>());
        }
        if (snowCoverParseData.getObservationList() == null) return;
        this.observedTime = snowCoverParseData.getObservedTime();
        for (NTSnowCoverParseData.Observation observation : snowCoverParseData.getObservationList()) {
            NTMapDataType.NTSnowCoverLevel level = NTMapDataType.NTSnowCoverLevel.fromThickness(observation.getCover());
            if (level == NTMapDataType.NTSnowCoverLevel.COVER_NONE) continue;
            NTGeoLocation location = NTLocationUtil.toGeoLocation(observation.getLocation());
            get(level).add(new NTAnimationLocation(location));
        }
    }

    public String getObservedTime() {
        return observedTime;
    }

    public class NTAnimationLocation extends NTGeoLocation {

        public NTAnimationLocation(NTGeoLocation location) {
            super(location);
        }

        /**
         * Zero means the fade has not started. The layer sets it when the point becomes visible
         * and sets it back to zero when the point is culled, so the point fades in again when it
         * reappears.
         */
        public long animationStartTime = 0;

        public boolean drawFrame(GL11 gl, NTMapGLCamera camera, NTTexture2D texture) {
            PointF locationClient = camera.worldToClient(this);
            long renderingTime = System.currentTimeMillis();
            // For example, 250 ms after the start the progress is (250 + 1) / 500 ≈ 0.5. At 499 ms
            // it reaches 1.0, the alpha is clamped to 1 and the method returns false.
            float animationProgress = (renderingTime - animationStartTime + 1f) / 500f;
            boolean continueAnimation = animationProgress < 1;
            texture.setAlpha(Math.min(animationProgress, 1));
            texture.draw(gl, camera, locationClient.x, locationClient.y, true);
            // True while the fade is unfinished, which tells the caller to request another frame.
            return continueAnimation;
        }

    }


}
