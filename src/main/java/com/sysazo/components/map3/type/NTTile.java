/*
 * Identifies a map tile by x index, y index and zoom; set makes it mutable. A tile can be made
 * from indices, by copy, or from a geographic location with the spherical Mercator tile formula.
 * normalize wraps the indices into the grid of 2^zoom tiles per axis, and getAncestor moves toward
 * zoom 0 by integer division. equals and hashCode use all three fields.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * タイルを示す情報です。<br>
 *
 */
public class NTTile {

    /**
     * 東西のタイルインデックスです。<br>
     */
    private int tileX = 0;

    /**
     * 南北のタイルインデックスです。<br>
     */
    private int tileY = 0;

    /**
     * ズームレベルです。<br>
     */
    private int zoom = 0;

    /**
     * 空インスタンス<br>
     */
    public NTTile() {

    }

    /**
     * インスタンス<br>
     *
     * @param tileX 東西のタイルインデックス
     * @param tileY 南北のタイルインデックス
     * @param zoom  ズームレベル
     */
    public NTTile(int tileX, int tileY, int zoom) {
        set(tileX, tileY, zoom);
    }

    public NTTile(NTGeoLocation location, int zoom) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        // Works from the sine of latitude; clamping it to ±0.9999 keeps the log finite near the
        // poles, at about ±89.2 degrees.
        double vLat = Math.sin(lat * (Math.PI / 180.0));
        double vLon;
        vLat = Math.min(Math.max(vLat, -0.9999), 0.9999);

        vLon = lon * (1.0 / 180.0);
        // At zoom 1, longitude 0 and latitude 0 give tileX 1 and tileY 1. The int cast truncates
        // toward zero, and longitude 180 gives 2^zoom, which lies outside the grid until
        // normalize.
        int tileX = (int) ((vLon + 1.0) * Math.pow(2.0, zoom) / 2.0);
        // Y grows southward: positive latitudes make the log positive and so give smaller tileY
        // values.
        int tileY = (int) ((Math.log((vLat + 1.0) / (1.0 - vLat)) * 0.5 * -(1.0 / Math.PI) + 1.0) * Math.pow(2.0, zoom) / 2.0);

        set(tileX, tileY, zoom);
    }

    /**
     * インスタンス<br>
     *
     * @param rhs NTTileインスタンス
     */
    public NTTile(NTTile rhs) {
        set(rhs.tileX, rhs.tileY, rhs.zoom);
    }

    /**
     * タイルを設定します。<br>
     *
     * @param tileX 東西のタイルインデックス
     * @param tileY 南北のタイルインデックス
     * @param zoom  ズームレベル
     */
    public void set(int tileX, int tileY, int zoom) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.zoom = zoom;
    }

    /**
     * 東西のタイルインデックスを取得します。<br>
     *
     * @return 東西のタイルインデックス
     */
    public int getTileX() {
        return tileX;
    }

    /**
     * 南北のタイルインデックスを取得します。<br>
     *
     * @return 南北のタイルインデックス
     */
    public int getTileY() {
        return tileY;
    }

    /**
     * ズームレベルを取得します。<br>
     *
     * @return ズームレベル
     */
    public int getZoom() {
        return zoom;
    }

    /**
     * Wraps each index into 0 to span-1 by adding or subtracting span repeatedly; at zoom 2 (span
     * 4), x -1 becomes 3 and x 9 becomes 1. The loops run once for each span of distance.
     */
    public NTTile normalize() {
        int x = tileX;
        int y = tileY;
        int span = (int) Math.pow(2, zoom);
        while (x < 0) {
            x += span;
        }
        while (x >= span) {
            x -= span;
        }
        while (y < 0) {
            y += span;
        }
        while (y >= span) {
            y -= span;
        }
        return new NTTile(x, y, zoom);
    }

    @Override
    public String toString() {
        return "t[" + tileX + "," + tileY + "," + zoom + "]";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NTTile) {
            NTTile tile = (NTTile) o;
            return tileX == tile.tileX && tileY == tile.tileY && zoom == tile.zoom;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 5;
        result = 31 * result + tileX;
        result = 31 * result + tileY;
        result = 31 * result + zoom;
        return result;
    }

    public NTTile getAncestor(int generation) {
        // A generation of 0 returns a copy; a negative generation, or one that goes below zoom 0,
        // returns null.
        if (generation == 0) {
            return new NTTile(this);
        }
        if (generation < 0) {
            return null;
        }
        int nextZoom = zoom - generation;
        if (nextZoom < 0) {
            return null;
        }
        int div = (int) Math.pow(2, generation);
        // Integer division by 2^generation, so tile (5,6,3) with generation 2 gives (1,1,1).
        // Division rounds toward zero, so -1 gives 0, and negative indices should be normalized
        // first.
        return new NTTile(tileX / div, tileY / div, nextZoom);
    }

}
