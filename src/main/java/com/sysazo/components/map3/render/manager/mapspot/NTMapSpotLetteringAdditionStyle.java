/*
 * Describes extra decorations attached to a MapSpot lettering and builds them on demand: a
 * subclass holds the settings, and create turns them, with the context and MapSpot, into a new
 * addition. Badge places a resource image at a chosen gravity. SpeedCameraVision builds a vision
 * addition from the spot's display coordinate and camera angle. Instances come only from the
 * static factories, because the constructors are private. setOrderZ may change the order before
 * create is called.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotSpeedCamera;
import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringAddition;
import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringBadgeAddition;
import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringSpeedCameraVisionAddition;

public abstract class NTMapSpotLetteringAdditionStyle {

    public static class Badge extends NTMapSpotLetteringAdditionStyle {
        private int mResourceId;
        private NTMapDataType.NTGravity mLayoutGravity;

        private Badge(int resId, NTMapDataType.NTGravity layoutGravity) {
            mResourceId = resId;
            mLayoutGravity = layoutGravity;
            // Badges start at order 0, the same as the base field default.
            mOrderZ = 0;
        }

        @Override
        public NTMapSpotLetteringAddition create(Context context, NTMapSpot mapSpot) {
            NTMapSpotLetteringBadgeAddition addition = new NTMapSpotLetteringBadgeAddition(context, mResourceId);
            addition.setGravity(mLayoutGravity);
            addition.setOrder(mOrderZ);
            return addition;
        }
    }

    public static class SpeedCameraVision extends NTMapSpotLetteringAdditionStyle {

        private SpeedCameraVision() {
            // Starts at order -1, one below a badge's default of 0; setOrderZ can override it.
            mOrderZ = -1;
        }

        @Override
        public NTMapSpotLetteringAddition create(Context context, NTMapSpot mapSpot) {
            NTMapSpotSpeedCamera speedCamera = mapSpot.getSpeedCamera();
            // Spots without speed camera data get no addition, so callers of create must accept a
            // null result.
            if (speedCamera == null) {
                return null;
            }
            NTMapSpotLetteringSpeedCameraVisionAddition addition = new NTMapSpotLetteringSpeedCameraVisionAddition(mapSpot.getDispCoordinate().toGeoLocation(), speedCamera.getAngle());
            addition.setGravity(NTMapDataType.NTGravity.CENTER);
            addition.setOrder(mOrderZ);
            return addition;
        }
    }

    /**
     * Read when create runs, so a change through setOrderZ affects only additions created
     * afterwards.
     */
    protected int mOrderZ = 0;

    public void setOrderZ(int orderZ) {
        mOrderZ = orderZ;
    }

    public abstract NTMapSpotLetteringAddition create(Context context, NTMapSpot mapSpot);

    public static Badge badge(int resId, NTMapDataType.NTGravity layoutGravity) {
        return new Badge(resId, layoutGravity);
    }

    public static SpeedCameraVision speedCameraVision() {
        return new SpeedCameraVision();
    }
}
