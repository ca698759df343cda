/*
 * Base class for 3D map models. It loads the model lazily on a background thread and draws a
 * spinning marker until the model is ready. Each draw calls isReady, and the first call in INIT
 * starts a thread that runs create. create calls the subclass's createModel and ends in COMPLETE
 * or FAILED. Until COMPLETE, draw shows a marker texture at the status location, rotated by the
 * frame count. After that, draw copies the NT3DModelRenderStatus values into the model and renders
 * it. setRenderStatus must be called before draw, and destroy returns the state to INIT so the
 * next draw loads again.
 */
package com.sysazo.components.map3.type;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NT3DModelRenderStatus;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog;
import com.sysazo.components.map3.render.ndk.gl.objes.NTNvFbxes;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * 3Dモデルを定義する際に使用する抽象クラスです。<br>
 * 拡張する場合、NTAbstract3DModelのみでは、モデルのスケールアップ率を変更できません。<br>
 *
 */
public abstract class NTAbstract3DModel {

    protected Context context;

    /**
     * Load lifecycle: INIT, then PRE_CREATE once a thread is requested, CREATING during
     * createModel, and finally COMPLETE or FAILED; destroy resets it to INIT.
     */
    private enum CreateState {
        INIT,
        PRE_CREATE,
        CREATING,
        COMPLETE,
        FAILED,
    }

    /**
     * volatile because the load thread writes the state while the drawing thread reads it in draw
     * and isAnimating.
     */
    private volatile CreateState createState;
    private final NTGLView glView = new NTGLView(0, 0);
    private volatile NTNvFbxes fbxModel;
    private float scale = 1.0f;
    private NT3DModelRenderStatus renderStatus;
    /**
     * Counts the frames drawn while not ready and drives the marker rotation at 6 degrees per
     * frame, so frame 15 gives 90 degrees; it resets to 0 each frame once the model is ready.
     */
    private int frameCount;


    /**
     * 3Dアニメーションしているかフラグです。<br>
     *
     * @return true:アニメーション中, false:アニメーションさせていない
     */
    public boolean isAnimating() {
        // Until the load completes the marker keeps spinning, so this reports animating.
        if (createState != CreateState.COMPLETE) {
            return true;
        }
        if (fbxModel.hasAnimation()) {
            return true;
        }
        return false;
    }

    /**
     * テクスチャリソースをリロードします。<br>
     */
    public void reset() {
        if (fbxModel != null) {
            fbxModel.resetTexture();
        }
        glView.clearTextures();
    }

    /**
     * 3Dモデルの描画データを設定します。<br>
     *
     * @param renderStatus 3Dモデル描画状態
     */
    public final void setRenderStatus(final NT3DModelRenderStatus renderStatus) {
        this.renderStatus = renderStatus;
    }

    /**
     * レイヤの描画状態から描画要求を受けたときに呼ばれる関数です。<br>
     *
     * @param gl           GLペイロード
     * @param environment
     * @param onGround     地上への描画か否か
     */
    public void draw(GL11 gl, INTMapEnvironment environment, boolean onGround) {
        if (isReady()) {
            renderModel(gl, environment);
            // Resetting here makes the marker restart from 0 degrees if a later destroy sends
            // drawing back to the marker.
            frameCount = 0;
        } else {
            renderUserLocation(gl, environment, onGround);
            frameCount++;
        }
    }

    /**
     * レイヤで使用情報リソースを解放する関数です。<br>
     *
     * @param gl GLペイロード
     */
    public synchronized void destroy(GL11 gl) {
        // Synchronized with create, so destroy waits for a load in progress to finish before it
        // releases the model.
        if (fbxModel != null) {
            fbxModel.destroy();
            fbxModel = null;
        }
        glView.deleteTextures(gl);
        // Back to INIT so the next isReady starts a fresh load.
        createState = CreateState.INIT;
    }

    /**
     * 3Dモデルのバウンドを取得します。<br>
     *
     * @return 3Dモデルの外接矩形
     */
    public NTRectangle getBounds() {
        if (fbxModel != null) {
            RectF rect = fbxModel.getDisplayRect();
            return new NTRectangle(rect.left, rect.top, rect.width(), rect.height());
        } else {
            return new NTRectangle(0f, 0f, 0f, 0f);
        }
    }

    /**
     * 3Dモデルのリソース生成が完了したか確認するためのメソッドです。<br>
     * false:リソースロード中またはリソースロードしていません
     *
     * @return true:リソースロード完了
     */
    protected boolean isReady() {
        if (createState == CreateState.COMPLETE) {
            return true;
        }
        // Only INIT starts a load; PRE_CREATE, CREATING and FAILED just return false, so a failed
        // load is not retried and the marker stays on screen.
        if (createState == CreateState.INIT) {
            startCreate();
        }
        return false;
    }

    private void startCreate() {
        // Set before the thread starts, so a later isReady call does not start a second thread.
        createState = CreateState.PRE_CREATE;

        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                create();
            }
        });
        loadThread.start();
    }

    private synchronized void create() {
        // If destroy reset the state to INIT after the thread was started, this load is skipped
        // and the next isReady starts another.
        if (createState != CreateState.PRE_CREATE) {
            return;
        }

        createState = CreateState.CREATING;
        // createModel runs on the load thread, not the drawing thread; a null result means FAILED.
        fbxModel = createModel();
        if (fbxModel != null) {
            createState = CreateState.COMPLETE;
        } else {
            createState = CreateState.FAILED;
        }
    }

    private void renderModel(GL11 gl, INTMapEnvironment environment) {
        if (fbxModel == null) return;
        // renderStatus must already be set through setRenderStatus, or this dereference throws.
        if (!renderStatus.isVisible()) return;

        NTNvGLCamera camera = environment.getMapGLCamera();
        fbxModel.setLocation(renderStatus.getLocation());
        fbxModel.setOffset(renderStatus.getPosition());
        fbxModel.setAngle(renderStatus.getRotationX());
        fbxModel.setTilt(renderStatus.getRotationY());
        fbxModel.setWorldScale(renderStatus.getScaleX());
        // Status values go to the model setters in the pairs shown; scaleY is multiplied by the
        // scale field, which stays 1.0 in this class.
        fbxModel.setScale(renderStatus.getScaleY() * scale);
        fbxModel.setAlpha(renderStatus.getScaleZ());
        fbxModel.setAmbient(renderStatus.getOpacity());

        if (renderStatus.getModelPath() != null) {
            fbxModel.setMotion(renderStatus.getModelPath());
        }
        if (renderStatus.getTexturePath() != null) {
            fbxModel.setThemeColor(renderStatus.getTexturePath());
        }

        // Only the depth buffer is cleared, so earlier map depth cannot hide the model while the
        // colour already drawn is kept.
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
        // Fog is turned off for the model alone and turned back on with the map camera right
        // after.
        NTNvGLFog.Disable();
        fbxModel.render(camera);
        NTNvGLFog.Enable(camera);

        // 状態を戻す
        camera.setProjectionOrtho2D();
    }

    private void renderUserLocation(GL11 gl, INTMapEnvironment environment, boolean onGround) {
        NTNvGLCamera mapCamera = environment.getMapGLCamera();
        // 各種リソースをアタッチ
        NTTexture markerTexture = glView.getTexture(NTGLView.NTGLTextureType.NORMAL);
        // The texture is created lazily on the drawing thread and cached in glView until reset or
        // destroy clears it.
        if (markerTexture == null) {
            markerTexture = createTexture(gl);
            glView.setTexture(markerTexture, NTGLView.NTGLTextureType.NORMAL);
        }
        // At 6 degrees per frame, the marker makes a full turn every 60 frames.
        glView.setRotation(frameCount * 6.0f);

        // 回転計算(中心点が0, 0になるように)
        PointF position = onGround ? mapCamera.worldToGround(renderStatus.getLocation()) : mapCamera.worldToClient(renderStatus.getLocation());
        if (onGround) {
            // Drawing on the ground switches to perspective; both paths restore the 2D ortho
            // projection at the end.
            mapCamera.setProjectionPerspective();
        }
        NTVector2 offset = new NTVector2(renderStatus.getPosition().x, renderStatus.getPosition().y);
        // The offset turns by the model rotation minus the camera direction; for example, rotation
        // 90 and direction 30 turn it by 60 degrees.
        offset.rotate(renderStatus.getRotationX() - mapCamera.getDirection());
        glView.setPosition(position.x + offset.x, position.y + offset.y);
        glView.draw(gl);

        mapCamera.setProjectionOrtho2D();
    }

    private NTTexture createTexture(GL11 gl) {
        // context is a protected field that subclasses must set before the first marker draw; the
        // bitmap is scaled by screen density.
        float scale = context.getResources().getDisplayMetrics().density;
        Bitmap resource = NTMarkerResource.createMarkerBitmap(scale);
        NTTexture texture = new NTTexture(gl, resource);
        // The bitmap is recycled once NTTexture has been built from it.
        resource.recycle();
        return texture;
    }

    /**
     * Called on the background load thread; returning null marks the load FAILED.
     */
    protected abstract NTNvFbxes createModel();

}
