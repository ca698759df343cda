package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

/**
 * Thin wrapper over a native camera addressed by mInstance. All camera state lives on the native
 * side, so two wrappers built from the same handle share one camera.
 */
public class NTNvCamera {

    private static final String TAG = "NTNvCamera";

    static {
        // Runs once at class initialization, before any native method can be called. If either
        // library cannot be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public static final float FOVY = 45.0f;

    /**
     * Native handle; set to 0 by destroy.
     */
    private long mInstance;

    /**
     * コンストラクタ.
     */
    public NTNvCamera() {
        // Allocates a native camera owned by this object; release it with destroy.
        mInstance = ndkCreate();
    }

    /**
     * コンストラクタ.
     *
     * @param instance インスタンス
     */
    public NTNvCamera(long instance) {
        // Wraps an existing handle without allocating. destroy passes it to ndkDestroy just as it
        // does an owned one, so only one holder of a shared handle should call it.
        mInstance = instance;
    }

    /**
     * インスタンスを破棄します.
     */
    public void destroy() {
        ndkDestroy(mInstance);
        // Cleared so that later calls forward 0 rather than the released handle.
        mInstance = 0L;
    }

    /**
     * 指定したカメラをコピーする.
     *
     * @param other コピー元
     */
    public void set(NTNvCamera other) {
        // A null source leaves this camera unchanged.
        if (other == null) {
            return;
        }

        // Copies native state from the other camera; both objects keep their own handles
        // afterwards.
        ndkCopy(mInstance, other.getNative());
    }

    /**
     * インスタンスポインタを取得する.
     *
     * @return インスタンスポインタ
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * カメラ中心座標をセットする.
     * 表示マップの中心となる地理座標をセットする.
     *
     * @param latitude  緯度(ミリ秒)
     * @param longitude 経度(ミリ秒)
     */
    public void setLocation(int latitude, int longitude) {
        // The native side takes longitude first, so the arguments swap here. Every
        // world-coordinate call below follows the same order.
        ndkSetLocation(mInstance, longitude, latitude);
    }

    /**
     * カメラ中心座標をセットする.
     * 表示マップの中心となる地理座標をセットする.
     *
     * @param location 地理座標
     */
    public void setLocation(NTGeoLocation location) {
        // A null location is a no-op and keeps the previous center.
        if (location == null) {
            return;
        }

        setLocation(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /**
     * カメラ中心座標を取得する.
     * 表示マップの中心となる地理座標を取得する.
     *
     * @param location 地理座標
     */
    public void getLocation(NTGeoLocation location) {
        // Result is written into the caller's object. NTGeoLocation is accepted where the native
        // signature takes android.graphics.Point.
        ndkGetLocation(mInstance, location);
    }

    /**
     * カメラの中心座標を取得する.
     * カメラが見ている中心の座標を取得する.
     *
     * @return 中心の座標(地理座標系)
     */
    public NTGeoLocation getLocation() {
        // Allocates a new result on every call; the overload with an out parameter reuses an
        // instance.
        NTGeoLocation location = new NTGeoLocation();
        ndkGetLocation(mInstance, location);
        return location;
    }

    /**
     * スケール情報を設定する.
     * 広域表示可否の境となるスケールと、スケールに応じたズームをセットする.
     *
     * @param scale 広域表示可否の境スケール
     * @param zoom  境スケールに対応したズーム
     */
    public void setScaleZoom(int scale, float zoom) {
        ndkSetScaleInfo(mInstance, scale, zoom);
    }

    /**
     * メッシュを切るスケールを取得する.
     * setScaleZoomで指定したスケールを取得する.
     *
     * @return スケール
     */
    public int getMeshScale() {
        return ndkGetMeshScale(mInstance);
    }

    /**
     * ズーム値を取得する.
     * メッシュを表示するズーム値を取得する.
     *
     * @return ズーム値
     */
    public float getMeshZoom() {
        return ndkGetMeshZoom(mInstance);
    }

    /**
     * 表示マップが回転する角度をセットする.
     * 単位は0.0～360.0の範囲で、北向きが0.0、右回りの角度とする.
     *
     * @param angle 表示マップが回転する角度
     */
    public void setDirection(float angle) {
        // The public angle runs clockwise from north; the native side receives it negated. For
        // example, 90 is stored as -90.
        ndkSetAngle(mInstance, -1.0f * angle);
    }

    /**
     * 表示マップが回転する角度を取得する.
     * 単位は0.0～360.0の範囲で、北向きが0.0、右回りの角度とする.
     *
     * @return 表示マップの回転角
     */
    public float getDirection() {
        // Negates back, so setDirection(90) followed by getDirection() returns 90.
        return -1.0f * ndkGetAngle(mInstance);
    }

    /**
     * 描画領域のクライアントサイズをセットする.
     *
     * @param width  描画領域の幅
     * @param height 描画領域の高さ
     */
    public void setClientSize(float width, float height) {
        ndkSetClientSize(mInstance, width, height);
    }

    /**
     * 描画領域の幅を取得する.
     *
     * @return 幅
     */
    public float getClientWidth() {
        return ndkGetClientWidth(mInstance);
    }

    /**
     * 描画領域の高さを取得する.
     *
     * @return 高さ
     */
    public float getClientHeight() {
        return ndkGetClientHeight(mInstance);
    }

    /**
     * マップを見上げるための角度をセットする.
     * 奥に行くほど値が大きく、真上から見ると0、真横から見ると90、後ろから前を見上げると-90の値とする.
     *
     * @param tilt 見上げる角度
     */
    public void setTilt(float tilt) {
        ndkSetTilt(mInstance, tilt);
    }

    /**
     * マップを見上げる角度の値を取得する.
     *
     * @return 見上げる角度
     */
    public float getTilt() {
        return ndkGetTilt(mInstance);
    }

    /**
     * 地面のクリップ値になる角度をセットする.
     * 地面以下になるマップをいくつか描画した時の大きな空間エリアも念のため透過処理をするために必要なクリッピング処理に使用する.
     *
     * @param clippingTilt 見上げる角度
     */
    public void setClippingTilt(float clippingTilt) {
        ndkSetClippingTilt(mInstance, clippingTilt);
    }

    /**
     * 地面のクリップ値になる角度を取得する.
     *
     * @return 見上げる角度
     */
    public float getClippingTilt() {
        return ndkGetClippingTilt(mInstance);
    }

    /**
     * 極の角度をセットする.
     * 真上から見った時に角度を変えるのに使う.
     *
     * @param polar 採用する画像となる極の角度
     */
    public void setPolar(float polar) {
        ndkSetPolar(mInstance, polar);
    }

    /**
     * 極の角度を取得する.
     *
     * @return 極の角度
     */
    public float getPolar() {
        return ndkGetPolar(mInstance);
    }

    /**
     * 中心座標をオフセットする(xyの修正値).
     * 視点の中心から中心座標をどのくらいオフセットさせるかを水平と垂直に分けて指定する. 単位はスクリーンの幅、または高さを1とする.
     *
     * @param x x軸方向に端とみなすスクリーン幅.
     * @param y y軸方向に端とみなすスクリーン高さ.
     */
    public void setOffsetCenter(float x, float y) {
        // Units are fractions of the client size. With a 1000-pixel-wide client, an x of 0.1
        // corresponds to 100 pixels.
        ndkSetOffsetCenter(mInstance, x, y);
    }

    /**
     * 中心座標のオフセットx値を取得する.
     * 視点の中心から中心座標をどのくらいオフセットさせるかを水平と垂直に分けて指定する. 単位はスクリーンの幅、または高さを1とする.
     *
     * @return x軸方向に端とみなすスクリーン幅.
     */
    public float getOffsetCenterX() {
        return ndkGetOffsetCenterX(mInstance);
    }

    /**
     * 中心座標注視点のオフセットy値を取得する.
     * 視点の中心から中心座標をどのくらいオフセットさせるかを水平と垂直に分けて指定する. 単位はスクリーンの幅、または高さを1とする.
     *
     * @return y軸方向に端とみなすスクリーン高さ.
     */
    public float getOffsetCenterY() {
        return ndkGetOffsetCenterY(mInstance);
    }

    /**
     * 注視点をオフセットする(xyの修正値).
     * 注視点をどのくらいオフセットさせるかを水平と垂直に分けて指定する. 単位はスクリーンの幅、または高さを1とする.
     *
     * @param x x軸方向に端とみなすスクリーン幅.
     * @param y y軸方向に端とみなすスクリーン高さ.
     */
    public void setOffsetFixation(float x, float y) {
        ndkSetOffsetFixation(mInstance, x, y);
    }

    /**
     * 注視点のオフセットx値を取得する.
     * 注視点をどのくらいオフセットさせるかを水平と垂直に分けて指定する. 単位はスクリーンの幅、または高さを1とする.
     *
     * @return x軸方向に端とみなすスクリーン幅.
     */
    public float getOffsetFixationX() {
        return ndkGetOffsetFixationX(mInstance);
    }

    /**
     * 注視点のオフセットy値を取得する.
     * 注視点をどのくらいオフセットさせるかを水平と垂直に分けて指定する. 単位はスクリーンの幅、または高さを1とする.
     *
     * @return y軸方向に端とみなすスクリーン高さ.
     */
    public float getOffsetFixationY() {
        return ndkGetOffsetFixationY(mInstance);
    }

    /**
     * 中心座標の描画x値を取得する.
     *
     * @return 中心座標の描画x値
     */
    public float getCenterPixelX() {
        return ndkGetCenterPixelX(mInstance);
    }

    /**
     * 中心座標の描画y値を取得する.
     *
     * @return 中心座標の描画y値
     */
    public float getCenterPixelY() {
        return ndkGetCenterPixelY(mInstance);
    }

    /**
     * クライアント座標から地理座標(world)に変換する.
     *
     * @param screenX     描画座標x
     * @param screenY     描画座標y
     * @param outLocation 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean clientToWorld(float screenX, float screenY, NTGeoLocation outLocation) {
        // A null out parameter returns false before any native call.
        if (outLocation == null) {
            return false;
        }
        return ndkClientToWorld(mInstance, screenX, screenY, outLocation);
    }

    /**
     * クライアント座標から地理座標(world)に変換する.
     *
     * @param screenXY    描画座標
     * @param outLocation 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean clientToWorld(PointF screenXY, NTGeoLocation outLocation) {
        if (screenXY == null) {
            return false;
        }
        return clientToWorld(screenXY.x, screenXY.y, outLocation);
    }

    /**
     * クライアント座標から地理座標(world)に変換する.
     *
     * @param screenX 描画座標x
     * @param screenY 描画座標y
     * @return 変換結果
     */
    public NTGeoLocation clientToWorld(float screenX, float screenY) {
        NTGeoLocation location = new NTGeoLocation();
        // The success flag is ignored, so a failed conversion still returns a non-null location.
        ndkClientToWorld(mInstance, screenX, screenY, location);
        return location;
    }

    /**
     * クライアント座標から地理座標(world)に変換する.
     *
     * @param screenXY 描画座標
     * @return 変換結果
     */
    public NTGeoLocation clientToWorld(PointF screenXY) {
        // Null input returns null here, unlike the two-float overload, which always returns an
        // object.
        if (screenXY == null) {
            return null;
        }
        NTGeoLocation location = new NTGeoLocation();
        clientToWorld(screenXY.x, screenXY.y, location);
        return location;
    }

    /**
     * 地理座標(world)からクライアント座標に変換する.
     *
     * @param latitude    緯度(ミリ秒)
     * @param longitude   経度(ミリ秒)
     * @param outScreenXY 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean worldToClient(int latitude, int longitude, PointF outScreenXY) {
        if (outScreenXY == null) {
            return false;
        }
        // Longitude first, matching the native argument order.
        return ndkWorldToClient(mInstance, longitude, latitude, outScreenXY);
    }

    /**
     * 地理座標(world)からクライアント座標に変換する.
     *
     * @param location    地理座標
     * @param outScreenXY 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean worldToClient(NTGeoLocation location, PointF outScreenXY) {
        if (location == null) {
            return false;
        }
        return worldToClient(location.getLatitudeMillSec(), location.getLongitudeMillSec(), outScreenXY);
    }

    /**
     * 地理座標(world)からクライアント座標に変換する.
     *
     * @param latitude  緯度(ミリ秒)
     * @param longitude 経度(ミリ秒)
     * @return 変換結果
     */
    public PointF worldToClient(int latitude, int longitude) {
        PointF screenXY = new PointF();
        // The success flag is ignored; a failed conversion still returns a PointF.
        ndkWorldToClient(mInstance, longitude, latitude, screenXY);
        return screenXY;
    }

    /**
     * 地理座標(world)からクライアント座標に変換する.
     *
     * @param location 地理座標
     * @return 変換結果
     */
    public PointF worldToClient(NTGeoLocation location) {
        // A null location yields null rather than an empty point.
        if (location == null) {
            return null;
        }
        PointF screenXY = new PointF();
        worldToClient(location.getLatitudeMillSec(), location.getLongitudeMillSec(), screenXY);
        return screenXY;
    }

    /**
     * 地理座標(world)からグラウンド座標に変換する.
     *
     * @param latitude       緯度(ミリ秒)
     * @param longitude      経度(ミリ秒)
     * @param outGroundPoint 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean worldToGround(int latitude, int longitude, PointF outGroundPoint) {
        // Longitude first for the native call.
        return ndkWorldToGround(mInstance, longitude, latitude, outGroundPoint);
    }

    /**
     * 地理座標(world)からグラウンド座標に変換する.
     *
     * @param location       地理座標
     * @param outGroundPoint 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean worldToGround(NTGeoLocation location, PointF outGroundPoint) {
        if (location == null) {
            return false;
        }
        return worldToGround(location.getLatitudeMillSec(), location.getLongitudeMillSec(), outGroundPoint);
    }

    /**
     * 地理座標(world)からグラウンド座標に変換する.
     *
     * @param location 地理座標
     * @return 変換結果
     */
    public PointF worldToGround(NTGeoLocation location) {
        // With a null location the delegate returns false. This method then returns a fresh PointF
        // at (0, 0), not null.
        PointF groundPoint = new PointF();
        worldToGround(location, groundPoint);
        return groundPoint;
    }

    /**
     * 地理座標(world)からグラウンド座標に変換する.
     *
     * @param latitude  緯度(ミリ秒)
     * @param longitude 経度(ミリ秒)
     * @return 変換結果
     */
    public PointF worldToGround(int latitude, int longitude) {
        PointF groundPoint = new PointF();
        worldToGround(latitude, longitude, groundPoint);
        return groundPoint;
    }

    /**
     * グラウンド座標から地理座標(world)に変換する.
     *
     * @param groundX        グラウンド座標
     * @param groundY        グラウンド座標
     * @param outLocation    変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean groundToWorld(int groundX, int groundY, NTGeoLocation outLocation) {
        // Ground coordinates are ints here, but floats in groundToClient and in the PointF results
        // of worldToGround. Converting between them drops the fraction.
        return ndkGroundToWorld(mInstance, groundX, groundY, outLocation);
    }

    /**
     * グラウンド座標から地理座標(world)に変換する.
     *
     * @param groundX   グラウンド座標
     * @param groundY   グラウンド座標
     * @return 変換結果
     */
    public NTGeoLocation groundToWorld(int groundX, int groundY) {
        NTGeoLocation location = new NTGeoLocation();
        // The success flag is ignored; on failure the location is returned as freshly constructed.
        groundToWorld(groundX, groundY, location);
        return location;
    }

    /**
     * クライアント座標から、グランド座標に変換する.
     *
     * @param screenX      描画座標x
     * @param screenY      描画座標y
     * @param outGroundPoint 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean clientToGround(float screenX, float screenY, PointF outGroundPoint) {
        return ndkClientToGround(mInstance, screenX, screenY, outGroundPoint);
    }

    /**
     * クライアント座標から、グランド座標に変換する.
     *
     * @param screenXY      描画座標
     * @param outGroundPoint 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean clientToGround(PointF screenXY, PointF outGroundPoint) {
        if (screenXY == null) {
            return false;
        }
        return clientToGround(screenXY.x, screenXY.y, outGroundPoint);
    }

    /**
     * クライアント座標から、グランド座標に変換する.
     *
     * @param screenXY 描画座標
     * @return 変換結果
     */
    public PointF clientToGround(PointF screenXY) {
        // A null screenXY makes the delegate return false before the native call, so the result is
        // a fresh PointF at (0, 0).
        PointF groundPoint = new PointF();
        clientToGround(screenXY, groundPoint);
        return groundPoint;
    }

    /**
     * グランド座標から、クライアント座標に変換する.
     *
     * @param groundX       描画座標x
     * @param groundY       描画座標y
     * @param outScreenXY 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean groundToClient(float groundX, float groundY, PointF outScreenXY) {
        return ndkGroundToClient(mInstance, groundX, groundY, outScreenXY);
    }

    /**
     * グランド座標から、クライアント座標に変換する.
     *
     * @param groundXY       描画座標
     * @param outScreenXY 変換結果
     * @return 座標変換に成功した場合はtrue
     */
    public boolean groundToClient(PointF groundXY, PointF outScreenXY) {
        if (groundXY == null) {
            return false;
        }
        return groundToClient(groundXY.x, groundXY.y, outScreenXY);
    }

    /**
     * グランド座標から、クライアント座標に変換する.
     *
     * @param groundXY 描画座標
     * @return 変換結果
     */
    public PointF groundToClient(PointF groundXY) {
        // A null groundXY makes the delegate return false, so the result is a fresh PointF at (0,
        // 0).
        PointF screenXY = new PointF();
        groundToClient(groundXY, screenXY);
        return screenXY;
    }

    /**
     * 描画座標が描画領域に含まれているか判定する.
     *
     * @param screenX 描画座標x
     * @param screenY 描画座標y
     * @return 指定された描画座標が表示範囲内にある場合はtrue
     */
    public boolean isPointInView(float screenX, float screenY) {
        return ndkIsPointInView(mInstance, screenX, screenY);
    }

    /**
     * 描画座標が描画領域に含まれているか判定する.
     *
     * @param point 描画座標
     * @return 指定された描画座標が表示範囲内にある場合はtrue
     */
    public boolean isPointInView(PointF point) {
        // A null point counts as outside the view.
        if (point == null) {
            return false;
        }
        return isPointInView(point.x, point.y);
    }

    /**
     * 地理座標が描画範囲に含まれているか判定する.
     *
     * @param latitude  緯度(ミリ秒)
     * @param longitude 経度(ミリ秒)
     * @return 指定された地理座標が表示範囲内にある場合はtrue
     */
    public boolean isLocationInView(int latitude, int longitude) {
        return ndkIsLocationInView(mInstance, longitude, latitude);
    }

    /**
     * 地理座標が描画範囲に含まれているか判定する.
     *
     * @param location 地理座標
     * @return 指定された地理座標が表示範囲内にある場合はtrue
     */
    public boolean isLocationInView(NTGeoLocation location) {
        // A null location counts as outside the view.
        if (location == null) {
            return false;
        }
        return isLocationInView(location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /**
     * 描画領域に矩形が含まれているか判定する.
     *
     * @param left   四角形の左位置x
     * @param top    四角形の上位置y
     * @param right  四角形の右位置x
     * @param bottom 四角形の下位置y
     * @return 描画範囲と指定された四角形が交差している場合はtrue
     */
    public boolean isRectInView(float left, float top, float right, float bottom) {
        return ndkIsRectInView(mInstance, left, top, right, bottom);
    }

    /**
     * 描画領域に矩形が含まれているか判定する.
     *
     * @param rect 矩形
     * @return 描画範囲と指定された四角形が交差している場合はtrue
     */
    public boolean isRectInView(RectF rect) {
        if (rect == null) {
            return false;
        }
        return ndkIsRectInView(mInstance, rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * カメラが表示する範囲を取得する.
     *
     * @return カメラが表示する範囲
     */
    public NTGeoRect getBoundingRect() {
        NTGeoRect rect = new NTGeoRect();
        // Native code writes the two corners straight into the rect's min and max location fields.
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    /**
     * 配列としてメッシュを切る.
     *
     * @return 生成したメッシュ
     */
    public String[] calcMeshArray() {
        // Computed from the camera state at the time of the call; results do not follow later
        // camera changes.
        return ndkGetMeshArray(mInstance);
    }

    /**
     * 配列としてメッシュを切る.
     *
     * @param clientRect 対象とするクライアント矩形
     * @return 生成したメッシュ
     */
    protected String[] calcRectMeshArray(RectF clientRect) {
        // clientRect must be non-null; its fields are read before any native call.
        return ndkGetRectMeshArray(mInstance, clientRect.left, clientRect.top, clientRect.right, clientRect.bottom);
    }

    /**
     * クライアントサイズでの矩形を取得する.
     * 描画するクライアントの矩形を取得する.
     *
     * @return クライアントサイズの矩形
     */
    public RectF getClientRect() {
        RectF rect = new RectF();
        // Native code fills the new rect, so each call returns a separate object.
        ndkGetClientRect(mInstance, rect);
        return rect;
    }

    /**
     * クライアントサイズでスカイ領域(空)を表す矩形を取得する.
     * 現在のカメラ状態からスカイ領域(空)を表す場所を取得する.
     *
     * @return 空を表す矩形
     */
    public RectF getSkyRect() {
        RectF rect = new RectF();
        ndkGetSkyRect(mInstance, rect);
        return rect;
    }

    /**
     * クライアントサイズで範囲外領域を表す矩形を取得する.
     * 現在のカメラ状態から範囲外領域を表す場所を取得する.
     *
     * @return 範囲外領域を表す矩形
     */
    public RectF getOutrangeRect() {
        RectF rect = new RectF();
        ndkGetOutrangeRect(mInstance, rect);
        return rect;
    }

    /**
     * タイルサイズをセットする.
     *
     * @param tileSize タイルサイズ
     */
    public void setTileSize(int tileSize) {
        ndkSetTileSize(mInstance, tileSize);
    }

    /**
     * タイルサイズを取得する.
     *
     * @return タイルサイズ
     */
    public int getTileSize() {
        return ndkGetTileSize(mInstance);
    }

    /**
     * タイルのズーム値とスケール値から縮小倍率を指定する.
     * 指定したタイルのズーム時に、ターゲットのスケール指定となるパラメータを算出する.
     *
     * @param tileZoom タイルズーム値
     * @param scale    指定スケール
     */
    public void setScaleInfoByTileZoomLevel(float tileZoom, int scale) {
        ndkSetScaleInfoByTileZoomLevel(mInstance, tileZoom, scale);
    }

    /**
     * タイルズームを取得する.
     * 指定のスケールに相当するタイルズームを算出して返す.
     *
     * @return タイルズーム値
     */
    public float getTileZoomLevel() {
        return ndkGetTileZoomLevel(mInstance);
    }

    /**
     * タイル条件をセットする.
     * 解像度とタイルサイズ、画面サイズからマップの見え方関連のパラメータをセットする.
     *
     * @param tileX タイルX
     * @param tileY タイルY
     * @param zoom  ズームレベル
     * @param scale スケール
     */
    public void setConditionByTile(int tileX, int tileY, int zoom, int scale) {
        ndkSetConditionByTile(mInstance, tileX, tileY, zoom, scale);
    }

    /**
     * Every native method below takes the handle first. World coordinates are always passed as
     * longitude, then latitude.
     */
    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkCopy(long instance, long src);

    private native boolean ndkSetLocation(long instance, int longitude, int latitude);

    /**
     * NTGeoLocation instances are passed to this Point parameter, so NTGeoLocation must be
     * assignable to android.graphics.Point.
     */
    private native boolean ndkGetLocation(long instance, Point outLocation);

    private native float ndkGetAngle(long instance);

    private native boolean ndkSetAngle(long instance, float angle);

    private native boolean ndkSetClientSize(long instance, float width, float height);

    private native float ndkGetClientWidth(long instance);

    private native float ndkGetClientHeight(long instance);

    private native boolean ndkSetScaleInfo(long instance, int scale, float zoom);

    private native int ndkGetMeshScale(long instance);

    private native float ndkGetMeshZoom(long instance);

    private native float ndkGetTilt(long instance);

    private native boolean ndkSetTilt(long instance, float angle);

    private native float ndkGetClippingTilt(long instance);

    private native boolean ndkSetClippingTilt(long instance, float angle);

    private native float ndkGetPolar(long instance);

    private native boolean ndkSetPolar(long instance, float angle);

    private native boolean ndkSetOffsetCenter(long instance, float x, float y);

    private native float ndkGetOffsetCenterX(long instance);

    private native float ndkGetOffsetCenterY(long instance);

    private native boolean ndkSetOffsetFixation(long instance, float x, float y);

    private native float ndkGetOffsetFixationX(long instance);

    private native float ndkGetOffsetFixationY(long instance);

    private native float ndkGetCenterPixelX(long instance);

    private native float ndkGetCenterPixelY(long instance);

    private native boolean ndkClientToWorld(long instance, float x, float y, Point outLocation);

    private native boolean ndkWorldToClient(long instance, int longitude, int latitude, PointF outXY);

    private native boolean ndkWorldToGround(long instance, int longitude, int latitude, PointF outXY);

    /**
     * Takes int ground coordinates, unlike the float ground values used by the other ground
     * conversions.
     */
    private native boolean ndkGroundToWorld(long instance, int x, int y, Point outLocation);

    private native boolean ndkClientToGround(long instance, float x, float y, PointF outXY);

    private native boolean ndkGroundToClient(long instance, float x, float y, PointF outXY);

    private native boolean ndkIsPointInView(long instance, float x, float y);

    private native boolean ndkIsLocationInView(long instance, int longitude, int latitude);

    private native boolean ndkIsRectInView(long instance, float left, float top, float right, float bottom);

    private native boolean ndkGetBoundingRect(long instance, Point min, Point max);

    private native String[] ndkGetMeshArray(long instance);

    private native String[] ndkGetRectMeshArray(long instance, float left, float top, float right, float bottom);

    private native boolean ndkGetClientRect(long instance, RectF outRect);

    private native boolean ndkGetSkyRect(long instance, RectF outRect);

    private native boolean ndkGetOutrangeRect(long instance, RectF outRect);

    private native boolean ndkSetTileSize(long instance, int size);

    private native int ndkGetTileSize(long instance);

    private native boolean ndkSetScaleInfoByTileZoomLevel(long instance, float tileZoomLevel, int scale);

    private native float ndkGetTileZoomLevel(long instance);

    private native boolean ndkSetConditionByTile(long instance, int baseWidth, int baseHeight, int baseDpi, int targetDpi);

}
