/*
 * Wraps a native swept-path renderer that stores a list of locations and draws them using a
 * texture set through setTexture. The constructor creates the native object, and every method
 * forwards to it through the handle, so no call should follow destroy, which zeroes the handle.
 * Locations go in as integer millisecond longitude and latitude and can be read back by index.
 * Texture, zoom, interval and capacity settings are all stored and read on the native side.
 */
package com.sysazo.components.map3.render.ndk.gl.sweptpath;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import javax.microedition.khronos.opengles.GL11;

public class NTNvSweptPathRenderer {
    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;


    public NTNvSweptPathRenderer() {
        mInstance = ndkCreate();
    }

    /**
     * Synchronized, so only one thread at a time frees the native object and resets the handle to
     * 0.
     */
    synchronized public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * The gl argument is not passed on; only the camera's native handle reaches the renderer.
     */
    public void render(GL11 gl, NTNvCamera cameraObject) {
        ndkRender(mInstance, cameraObject.getNative());
    }

    public void setTexture(int texture, int textureImageWidth, int textureImageHeight, float textureWidth, float textureHeight) {
        ndkSetTexture(mInstance, texture, textureImageWidth, textureImageHeight, textureWidth, textureHeight);
    }

    public void setTextureZoom(float textureZoom) {
        ndkSetTextureZoom(mInstance, textureZoom);
    }

    public float getTextureZoom() {
        return ndkGetTextureZoom(mInstance);
    }

    public void setRegisterInterval(int time) {
        ndkSetRegisterInterval(mInstance, time);
    }

    public int getRegisterInterval() {
        return ndkGetRegisterInterval(mInstance);
    }

    public void setDisplayInterval(int time) {
        ndkSetDisplayInterval(mInstance, time);
    }

    public int getDisplayInterval() {
        return ndkGetDisplayInterval(mInstance);
    }

    public void setCapacity(int capacity) {
        ndkSetCapacity(mInstance, capacity);
    }

    public int getCapacity() {
        return ndkGetCapacity(mInstance);
    }

    public boolean addLocation(NTGeoLocation location) {
        // A null location is rejected here with false. Otherwise the result is whatever the native
        // add reports.
        if (location == null) {
            return false;
        }

        return ndkAddLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    public void clearLocation() {
        ndkClearLocation(mInstance);
    }

    public int getLocationNum() {
        return ndkGetLocationNum(mInstance);
    }

    public NTGeoLocation getLocation(int index) {
        // A fresh location is passed as the Point that the native call fills. When that call
        // reports false, null is returned instead, so callers must check for null.
        NTGeoLocation location = new NTGeoLocation();
        if (!ndkGetLocation(mInstance, index, location)) {
            return null;
        }
        return location;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long id);

    private native boolean ndkSetTexture(long id, int texture, int textureImageWidth, int textureImageHeight, float textureWidth, float textureHeight);

    private native boolean ndkSetTextureZoom(long id, float textureZoom);

    private native float ndkGetTextureZoom(long id);

    private native boolean ndkSetRegisterInterval(long id, int time);

    private native int ndkGetRegisterInterval(long id);

    private native boolean ndkSetDisplayInterval(long id, int time);

    private native int ndkGetDisplayInterval(long id);

    private native boolean ndkSetCapacity(long id, int capacity);

    private native int ndkGetCapacity(long id);

    private native boolean ndkAddLocation(long id, int longitude, int latitude);

    private native boolean ndkClearLocation(long id);

    private native int ndkGetLocationNum(long id);

    private native boolean ndkGetLocation(long id, int index, Point dst);

    private native boolean ndkRender(long id, long cameraObjectId);
}
