/*
 * Stand-in for the camera of the map SDK's native engine (libNvRenderer, not rebuilt): a Robolectric
 * shadow of NTNvCamera's native methods. It keeps the camera state in Java and projects with plain
 * Web Mercator on a flat, untilted ground (tilt and polar are stored, not drawn), so moving,
 * zooming and region fitting give real positions under Robolectric. Mesh lists stay empty: those
 * come from the engine's mesh data.
 */
package stubs.nvengine;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = NTNvCamera.class, isInAndroidSdk = false)
public class ShadowNTNvCamera {

    private static final double MILLSEC_PER_DEGREE = 3600.0 * 1000.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, State> cameras = new ConcurrentHashMap<>();

    /** One native camera. */
    static final class State {
        int longitude;
        int latitude;
        float angle;
        float width;
        float height;
        float tilt;
        float clippingTilt;
        float polar;
        float offsetCenterX;
        float offsetCenterY;
        float offsetFixationX;
        float offsetFixationY;
        int tileSize = 256;
        float tileZoom;
        int meshScale;
        float meshZoom;

        void copyFrom(State o) {
            longitude = o.longitude;
            latitude = o.latitude;
            angle = o.angle;
            width = o.width;
            height = o.height;
            tilt = o.tilt;
            clippingTilt = o.clippingTilt;
            polar = o.polar;
            offsetCenterX = o.offsetCenterX;
            offsetCenterY = o.offsetCenterY;
            offsetFixationX = o.offsetFixationX;
            offsetFixationY = o.offsetFixationY;
            tileSize = o.tileSize;
            tileZoom = o.tileZoom;
            meshScale = o.meshScale;
            meshZoom = o.meshZoom;
        }

        double worldSize() {
            return tileSize * Math.pow(2.0, tileZoom);
        }

        float centerX() {
            return width / 2f + offsetCenterX;
        }

        float centerY() {
            return height / 2f + offsetCenterY;
        }

        /** World pixel of a location: x grows east, y grows south. */
        double[] toWorld(int lon, int lat) {
            double latitudeDegree = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat / MILLSEC_PER_DEGREE));
            double sin = Math.sin(Math.toRadians(latitudeDegree));
            double size = worldSize();
            return new double[]{
                    (lon / MILLSEC_PER_DEGREE + 180.0) / 360.0 * size,
                    (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
        }

        void toLocation(double x, double y, Point out) {
            double size = worldSize();
            double lon = x / size * 360.0 - 180.0;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
            setPoint(out, (int) Math.round(lon * MILLSEC_PER_DEGREE), (int) Math.round(lat * MILLSEC_PER_DEGREE));
        }

        /** The map is turned so that the direction (clockwise from north, -angle) points up. */
        void clientToWorld(float sx, float sy, Point out) {
            double rad = Math.toRadians(-angle);
            double dx = sx - centerX();
            double dy = sy - centerY();
            double[] c = toWorld(longitude, latitude);
            toLocation(c[0] + dx * Math.cos(rad) - dy * Math.sin(rad), c[1] + dx * Math.sin(rad) + dy * Math.cos(rad), out);
        }

        void worldToClient(int lon, int lat, PointF out) {
            double rad = Math.toRadians(-angle);
            double[] c = toWorld(longitude, latitude);
            double[] p = toWorld(lon, lat);
            double dx = p[0] - c[0];
            double dy = p[1] - c[1];
            out.set((float) (centerX() + dx * Math.cos(rad) + dy * Math.sin(rad)),
                    (float) (centerY() - dx * Math.sin(rad) + dy * Math.cos(rad)));
        }

        boolean inView(float x, float y) {
            return 0 <= x && x <= width && 0 <= y && y <= height;
        }
    }

    /**
     * Writes the fields: the callers pass NTGeoLocation, whose set(int, int) takes latitude first.
     */
    static void setPoint(Point point, int longitude, int latitude) {
        point.x = longitude;
        point.y = latitude;
    }

    private static State state(long instance) {
        State state = cameras.get(instance);
        if (state == null) {
            state = new State();
            cameras.put(instance, state);
        }
        return state;
    }

    @Implementation
    protected long ndkCreate() {
        long handle = nextHandle.getAndIncrement();
        cameras.put(handle, new State());
        return handle;
    }

    @Implementation
    protected boolean ndkDestroy(long instance) {
        return cameras.remove(instance) != null;
    }

    @Implementation
    protected boolean ndkCopy(long instance, long src) {
        state(instance).copyFrom(state(src));
        return true;
    }

    @Implementation
    protected boolean ndkSetLocation(long instance, int longitude, int latitude) {
        State s = state(instance);
        s.longitude = longitude;
        s.latitude = latitude;
        return true;
    }

    @Implementation
    protected boolean ndkGetLocation(long instance, Point outLocation) {
        State s = state(instance);
        setPoint(outLocation, s.longitude, s.latitude);
        return true;
    }

    @Implementation
    protected float ndkGetAngle(long instance) {
        return state(instance).angle;
    }

    @Implementation
    protected boolean ndkSetAngle(long instance, float angle) {
        state(instance).angle = angle;
        return true;
    }

    @Implementation
    protected boolean ndkSetClientSize(long instance, float width, float height) {
        state(instance).width = width;
        state(instance).height = height;
        return true;
    }

    @Implementation
    protected float ndkGetClientWidth(long instance) {
        return state(instance).width;
    }

    @Implementation
    protected float ndkGetClientHeight(long instance) {
        return state(instance).height;
    }

    @Implementation
    protected boolean ndkSetScaleInfo(long instance, int scale, float zoom) {
        state(instance).meshScale = scale;
        state(instance).meshZoom = zoom;
        return true;
    }

    @Implementation
    protected int ndkGetMeshScale(long instance) {
        return state(instance).meshScale;
    }

    @Implementation
    protected float ndkGetMeshZoom(long instance) {
        return state(instance).meshZoom;
    }

    @Implementation
    protected float ndkGetTilt(long instance) {
        return state(instance).tilt;
    }

    @Implementation
    protected boolean ndkSetTilt(long instance, float angle) {
        state(instance).tilt = angle;
        return true;
    }

    @Implementation
    protected float ndkGetClippingTilt(long instance) {
        return state(instance).clippingTilt;
    }

    @Implementation
    protected boolean ndkSetClippingTilt(long instance, float angle) {
        state(instance).clippingTilt = angle;
        return true;
    }

    @Implementation
    protected float ndkGetPolar(long instance) {
        return state(instance).polar;
    }

    @Implementation
    protected boolean ndkSetPolar(long instance, float angle) {
        state(instance).polar = angle;
        return true;
    }

    @Implementation
    protected boolean ndkSetOffsetCenter(long instance, float x, float y) {
        state(instance).offsetCenterX = x;
        state(instance).offsetCenterY = y;
        return true;
    }

    @Implementation
    protected float ndkGetOffsetCenterX(long instance) {
        return state(instance).offsetCenterX;
    }

    @Implementation
    protected float ndkGetOffsetCenterY(long instance) {
        return state(instance).offsetCenterY;
    }

    @Implementation
    protected boolean ndkSetOffsetFixation(long instance, float x, float y) {
        state(instance).offsetFixationX = x;
        state(instance).offsetFixationY = y;
        return true;
    }

    @Implementation
    protected float ndkGetOffsetFixationX(long instance) {
        return state(instance).offsetFixationX;
    }

    @Implementation
    protected float ndkGetOffsetFixationY(long instance) {
        return state(instance).offsetFixationY;
    }

    @Implementation
    protected float ndkGetCenterPixelX(long instance) {
        return state(instance).centerX();
    }

    @Implementation
    protected float ndkGetCenterPixelY(long instance) {
        return state(instance).centerY();
    }

    @Implementation
    protected boolean ndkClientToWorld(long instance, float x, float y, Point outLocation) {
        state(instance).clientToWorld(x, y, outLocation);
        return true;
    }

    @Implementation
    protected boolean ndkWorldToClient(long instance, int longitude, int latitude, PointF outXY) {
        state(instance).worldToClient(longitude, latitude, outXY);
        return true;
    }

    /** The ground is not tilted, so ground points are client points. */
    @Implementation
    protected boolean ndkWorldToGround(long instance, int longitude, int latitude, PointF outXY) {
        return ndkWorldToClient(instance, longitude, latitude, outXY);
    }

    @Implementation
    protected boolean ndkGroundToWorld(long instance, int x, int y, Point outLocation) {
        return ndkClientToWorld(instance, x, y, outLocation);
    }

    @Implementation
    protected boolean ndkClientToGround(long instance, float x, float y, PointF outXY) {
        outXY.set(x, y);
        return true;
    }

    @Implementation
    protected boolean ndkGroundToClient(long instance, float x, float y, PointF outXY) {
        outXY.set(x, y);
        return true;
    }

    @Implementation
    protected boolean ndkIsPointInView(long instance, float x, float y) {
        return state(instance).inView(x, y);
    }

    @Implementation
    protected boolean ndkIsLocationInView(long instance, int longitude, int latitude) {
        PointF point = new PointF();
        state(instance).worldToClient(longitude, latitude, point);
        return state(instance).inView(point.x, point.y);
    }

    @Implementation
    protected boolean ndkIsRectInView(long instance, float left, float top, float right, float bottom) {
        State s = state(instance);
        return left <= s.width && 0 <= right && top <= s.height && 0 <= bottom;
    }

    @Implementation
    protected boolean ndkGetBoundingRect(long instance, Point min, Point max) {
        State s = state(instance);
        Point corner = new Point();
        float[][] corners = {{0, 0}, {s.width, 0}, {0, s.height}, {s.width, s.height}};
        for (int i = 0; i < corners.length; i++) {
            s.clientToWorld(corners[i][0], corners[i][1], corner);
            if (i == 0) {
                setPoint(min, corner.x, corner.y);
                setPoint(max, corner.x, corner.y);
            } else {
                setPoint(min, Math.min(min.x, corner.x), Math.min(min.y, corner.y));
                setPoint(max, Math.max(max.x, corner.x), Math.max(max.y, corner.y));
            }
        }
        return true;
    }

    @Implementation
    protected String[] ndkGetMeshArray(long instance) {
        return new String[0];
    }

    @Implementation
    protected String[] ndkGetRectMeshArray(long instance, float left, float top, float right, float bottom) {
        return new String[0];
    }

    @Implementation
    protected boolean ndkGetClientRect(long instance, RectF outRect) {
        outRect.set(0, 0, state(instance).width, state(instance).height);
        return true;
    }

    /** No tilt, so no sky shows. */
    @Implementation
    protected boolean ndkGetSkyRect(long instance, RectF outRect) {
        outRect.setEmpty();
        return true;
    }

    @Implementation
    protected boolean ndkGetOutrangeRect(long instance, RectF outRect) {
        outRect.setEmpty();
        return true;
    }

    @Implementation
    protected boolean ndkSetTileSize(long instance, int size) {
        state(instance).tileSize = size;
        return true;
    }

    @Implementation
    protected int ndkGetTileSize(long instance) {
        return state(instance).tileSize;
    }

    @Implementation
    protected boolean ndkSetScaleInfoByTileZoomLevel(long instance, float tileZoomLevel, int scale) {
        state(instance).tileZoom = tileZoomLevel;
        state(instance).meshScale = scale;
        return true;
    }

    @Implementation
    protected float ndkGetTileZoomLevel(long instance) {
        return state(instance).tileZoom;
    }

    @Implementation
    protected boolean ndkSetConditionByTile(long instance, int baseWidth, int baseHeight, int baseDpi, int targetDpi) {
        return true;
    }
}
