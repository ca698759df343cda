/*
 * Places and draws map note labels each frame. drawLayer switches the camera to a 2D projection,
 * sorts the registered labels, and projects each label's latitude and longitude to screen space.
 * It then sends each label down a text, rotated text, town text or icon path. Each path culls
 * against the draw area and asks a space checker for room, and the labels that pass are appended
 * to visibleLabels in that order. Those labels are then drawn, and touches are offered to them
 * from last to first. prepare must run first because it builds the bullet texture, and setBitmap
 * supplies the sheet that icon textures are cut from.
 */
package com.sysazo.components.map3.render.layer.annotation.note;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapIconAnnotationObject;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.util.NTMapRectRedactor;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL11;

public class NTNoteAnnotationLayer extends NTMapLayer {

    /** 不正な位置 */
    public final static NTGeoLocation invalidLocation = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /** 円サイズ */
    private final int circleSize;

    /**
     * Space checker used only by the icon path. It is cleared at the start of each frame, so icons
     * compete only within one frame.
     */
    private final NTMapRectRedactor rectRedactor = new NTMapRectRedactor(256);
    /**
     * Space checker used by all three text paths, with the label box, its anchor and its rotation.
     */
    private final NTNvPolygonReductor polygonReductor;

    /**
     * Holds every registered label. visibleLabels holds those accepted in the latest frame, in the
     * order they were accepted.
     */
    private final List<NTMapNoteAnnotationLabel> labels;
    private final List<NTMapNoteAnnotationLabel> visibleLabels;

    /**
     * Built in prepare and drawn at the raw projected point of text labels marked as bullets.
     */
    private NTTexture2D iconTexture;
    /**
     * Sheet from which icon textures are cropped. While it is null, createRotatedBitmap returns
     * null.
     */
    private Bitmap bitmap;

    public NTNoteAnnotationLayer(Context context, INTMapEnvironment environment, NTNvPolygonReductor polygonReductor) {
        super(environment);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        // Five density-independent pixels converted to whole pixels. For example, a density of 2.0
        // gives 10 and a density of 3.0 gives 15.
        circleSize = (int) (5.0f * displayDensity);
        this.polygonReductor = polygonReductor;

        labels = Collections.synchronizedList(new LinkedList<NTMapNoteAnnotationLabel>());
        visibleLabels = Collections.synchronizedList(new LinkedList<NTMapNoteAnnotationLabel>());
    }

    @Override
    public void unload() { }

    @Override
    public void prepare(GL11 gl) {
        // Must run before any frame that draws bullet text labels, since iconTexture is only
        // created here.
        iconTexture = createCircleTexture(gl);
    }

    @Override
    public void load() { }

    /**
     * 円のテクスチャを生成します。
     *
     * @param gl GLContext。
     * @return 生成したテクスチャ。
     */
    private NTTexture2D createCircleTexture(GL11 gl) {
        // Draws an anti-aliased dark grey circle that fills a square bitmap. A 10 px size gives
        // centre (5,5) and radius 5.
        Bitmap bitmap = Bitmap.createBitmap(circleSize, circleSize, NTTexBitmapHandler.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(circleSize / 2f, circleSize / 2f, circleSize / 2f, paint);
        NTTexture2D texture = new NTTexture2D(gl, bitmap);
        // The bitmap is recycled right after the texture is built, so the texture constructor is
        // the only code that reads it.
        bitmap.recycle();
        return texture;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public synchronized void addLabels(List<NTMapNoteAnnotationLabel> labels) {
        // The method is synchronized on the layer, like drawLayer, so the list does not change
        // during a frame drawn through this layer. requestRedraw makes the new labels appear.
        this.labels.addAll(labels);
        requestRedraw();
    }

    public synchronized void removeLabels(List<NTMapNoteAnnotationLabel> labels) {
        // Labels are matched with equals. Removed labels drop out of visibleLabels at the next
        // frame.
        this.labels.removeAll(labels);
        requestRedraw();
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        // Icon space claims from the previous frame are discarded, so each frame places icons from
        // scratch.
        rectRedactor.clear();
        final NTMapGLCamera mapGLCamera = this.environment.getMapGLCamera();
        // All placement uses screen coordinates. Every exit below switches back to the perspective
        // projection.
        mapGLCamera.setProjectionOrtho2D();

        // Scratch objects reused for every label in the loop below.
        final NTGeoLocation tmpGeoLocation = new NTGeoLocation();
        final NTVector2 tmpVector = new NTVector2();

        if (labels.isEmpty()) {
            // Clearing here means handleTouch finds nothing once all labels are removed.
            visibleLabels.clear();
            mapGLCamera.setProjectionPerspective();
            return;
        }
        try {
            // The sort runs before visibleLabels is cleared at the next step, because the
            // comparator's tie-breaks read the previous frame's visible set.
            Collections.sort(labels, labelComparator);
        } catch (IllegalArgumentException e) {
            // 比較結果が一貫しない場合の例外は無視する
        }
        visibleLabels.clear();
        for (final NTMapNoteAnnotationLabel annotationLabel : labels) {
            int lat = annotationLabel.getAnnotationObject().getAnnotationData().getLat();
            int lon = annotationLabel.getAnnotationObject().getAnnotationData().getLon();
            tmpGeoLocation.set(lat, lon);
            // Labels whose coordinates use the Integer.MIN_VALUE sentinel are never projected or
            // drawn.
            if (lat == Integer.MIN_VALUE || lon == Integer.MIN_VALUE) {
                continue;
            }
            // Writes the screen position into tmpVector and stores it as the label's position. The
            // unrotated text path later replaces it with the offset text origin.
            mapGLCamera.worldToClient(tmpGeoLocation, tmpVector);
            annotationLabel.updatePosition(tmpVector);

            drawAnnotationLabel(gl, mapGLCamera, tmpVector, annotationLabel);

        }

        // Drawing happens only after every placement decision, in the order labels were accepted.
        drawVisibleLabels(gl, environment);
        mapGLCamera.setProjectionPerspective();
    }

    private void drawAnnotationLabel(GL11 gl, NTMapGLCamera mapGLCamera, NTVector2 position, NTMapNoteAnnotationLabel annotationLabel) {
        // Town text always takes the town path whatever its angle. Other text takes the plain path
        // at angle 0 and the rotated path otherwise. Icons take the icon path, and no other label
        // type is drawn.
        if (annotationLabel instanceof NTMapTextAnnotationLabel) {
            int noteAngle = annotationLabel.getAnnotationObject().getAnnotationData().getAngle();
            if (annotationLabel.getAnnotationObject().getAnnotationData().isTown()) {
                drawTownTextLabel(gl, mapGLCamera, position, noteAngle, (NTMapTextAnnotationLabel) annotationLabel);
            } else if (noteAngle == 0) {
                drawTextLabel(gl, mapGLCamera, position, (NTMapTextAnnotationLabel) annotationLabel);
            } else {
                drawRotatedTextLabel(gl, mapGLCamera, position, noteAngle, (NTMapTextAnnotationLabel) annotationLabel);
            }
        } else if (annotationLabel instanceof NTMapIconAnnotationLabel) {
            drawIconLabel(gl, mapGLCamera, position, (NTMapIconAnnotationLabel) annotationLabel);
        }
    }

    /**
     * アノテーションラベル(文字)を描画します。
     *
     * @param gl            GLContext
     * @param mapGLCamera
     * @param position      文字の基点座標
     * @param annotationLabel Labelクラス
     */
    private void drawTextLabel(GL11 gl, NTMapGLCamera mapGLCamera, PointF position, NTMapTextAnnotationLabel annotationLabel) {
        // Besides returning the offset point, this also sets the label's gravity from the origin
        // code.
        PointF textPoint = computeTextOrigin(position, annotationLabel);

        float left = textPoint.x;
        float top = textPoint.y;

        final float width = annotationLabel.getTextAnnotationObject().getWidth();
        final float height = annotationLabel.getTextAnnotationObject().getHeight();
        // Origin codes 1 to 9 form a 3x3 grid. Rows 4-6 and 7-9 move the box up by half or all of
        // its height, and columns 2,5,8 and 3,6,9 move it left by half or all of its width. For
        // example, origin 5 with size 40x20 at (100,50) gives left 80, top 40, right 120 and
        // bottom 60.
        switch (annotationLabel.getTextAnnotationObject().getOrigin()) {
            case 4:
            case 5:
            case 6:
                top -= height / 2f;
                break;
            case 7:
            case 8:
            case 9:
                top -= height;
                break;
            default:
                break;
        }

        switch (annotationLabel.getTextAnnotationObject().getOrigin()) {
            case 2:
            case 5:
            case 8:
                left -= width / 2f;
                break;
            case 3:
            case 6:
            case 9:
                left -= width;
                break;
            default:
                break;
        }

        final float right = left + width;
        final float bottom = top + height;

        if (!mapGLCamera.getDrawArea().intersects(left, top, right, bottom)) {
            return;
        }

        // Rotation 0 is passed because this path only handles unrotated text. A rejected label is
        // simply absent this frame.
        if (!polygonReductor.isSpace(left, top, right, bottom, textPoint.x, textPoint.y, 0)) {
            return;
        }

        // The label draws at the text origin, while the bullet below uses the raw projected point.
        annotationLabel.updatePosition(new NTVector2(textPoint.x, textPoint.y));
        visibleLabels.add(annotationLabel);

        if (annotationLabel.getTextAnnotationObject().isBullet()) {
            iconTexture.draw(gl, mapGLCamera, position.x, position.y, true);
        }
    }

    /**
     * アノテーションラベル(文字)を回転して描画します。
     *
     * @param gl              GLContext
     * @param mapGLCamera
     * @param position        文字の基点座標
     * @param direction       テキストの回転角度
     * @param annotationLabel Labelクラス
     */
    private void drawRotatedTextLabel(GL11 gl, NTMapGLCamera mapGLCamera, PointF position, int direction,
            NTMapTextAnnotationLabel annotationLabel) {

        // Rotated labels are not shown at all when the camera tilt is above 20.
        if (mapGLCamera.getTilt() > 20.0f) {
            return;
        }

        // Integer halving drops odd pixels, so a width of 41 gives a halfWidth of 20.
        final int halfWidth = annotationLabel.getTextAnnotationObject().getWidth() / 2;
        final int halfHeight = annotationLabel.getTextAnnotationObject().getHeight() / 2;

        float left = position.x - halfWidth;
        float top = position.y - halfHeight;
        float right = position.x + halfWidth;
        float bottom = position.y + halfHeight;

        // Viewの表示範囲内を表示しているかを判断します。
        if (halfWidth > halfHeight) {
            // The cull box is widened along the short axis by the long half-extent, so a label
            // turned onto its short axis still counts as on screen. For example, 60x20 at
            // (100,100) tests x 70..130 and y 60..140.
            if (!mapGLCamera.getDrawArea().intersects(left, top - halfWidth, right, bottom + halfWidth)) {
                return;
            }
        } else if (halfWidth < halfHeight) {
            if (!mapGLCamera.getDrawArea().intersects(left - halfHeight, top, right + halfHeight, bottom)) {
                return;
            }
        } else {
            if (!mapGLCamera.getDrawArea().intersects(left, top, right, bottom)) {
                return;
            }
        }

        // Java's % keeps the sign of the dividend. For example, 350+20 gives 10, while -100+10
        // stays -90.
        float textRotate = (mapGLCamera.getDirection() + direction) % 360;
        if (mapGLCamera.getTilt() != 0.0f) {
            // テキスト回転を模擬する変換
            double thetaRad = Math.toRadians(textRotate);

            // The label's vertical centre line, from top to bottom, is projected to the ground.
            // The angle of the difference vector, minus 270, measures how the screen vertical maps
            // onto the ground, and it is added to textRotate before toRadians.
            PointF leftPoint = mapGLCamera.clientToGround(new PointF(position.x, top));
            PointF rightPoint = mapGLCamera.clientToGround(new PointF(position.x, bottom));

            NTVector2 textVector = new NTVector2(leftPoint.x, leftPoint.y).subtract(new NTVector2(rightPoint.x, rightPoint.y));
            textVector = textVector.normalize();
            float textDirection = textVector.angle() - 270;
            float textDirectionRotate = (textRotate + textDirection);
            double phiRad = Math.toRadians(textDirectionRotate);

            // ライン補正
            double mapTilt = mapGLCamera.getTilt();
            double heightPos = mapGLCamera.getClientHeight() / 2.0;
            // heightRate is 1 at the top edge, 0 at the centre and -1 at the bottom. With a client
            // height of 800 and y=200, it is 0.5, which adds 11.25 to the tilt.
            float heightRate = (float) (heightPos - position.y) / (float) heightPos;
            mapTilt += 22.5f * heightRate;
            double tiltRad = Math.toRadians(mapTilt);

            float headNextX = (float) Math.cos(phiRad);
            // The x part comes from the ground-corrected angle phi. The y part is the sine of the
            // uncorrected angle, shrunk by the cosine of the adjusted tilt. The angle of the
            // normalized result becomes the new text angle.
            float headNextY = (float) (Math.sin(thetaRad) * Math.cos(tiltRad));

            NTVector2 headAfter = new NTVector2(headNextX, headNextY).normalize();
            textRotate = headAfter.angle(); // 単位円次における角度がこれになる
        }

        // 文字列回転の定義域修正(-90度(左調)から90度までの範囲に収まるようにする)
        float rotate = Math.abs(textRotate) >= 90 && 270 >= Math.abs(textRotate) ? (textRotate + 180) : textRotate;

        // The box tested here is centred on the projected point with no origin offset. The same
        // negated angle is then given to the label.
        if (!polygonReductor.isSpace(left, top, right, bottom, position.x, position.y, -rotate)) {
            return;
        }

        annotationLabel.setRotation(-rotate);
        visibleLabels.add(annotationLabel);

        if (annotationLabel.getTextAnnotationObject().isBullet()) {
            iconTexture.draw(gl, mapGLCamera, position.x, position.y, true);
        }
    }

    /**
     * 市区町村アノテーションラベル(文字)を回転して描画します。
     *
     * @param gl              GLContext
     * @param mapGLCamera
     * @param position        文字の基点座標
     * @param direction       テキストの回転角度
     * @param annotationLabel Labelクラス
     */
    private void drawTownTextLabel(GL11 gl, NTMapGLCamera mapGLCamera, PointF position, int direction,
            NTMapTextAnnotationLabel annotationLabel) {

        if (mapGLCamera.getTilt() > 20.0f) {
            return;
        }

        final int halfWidth = annotationLabel.getTextAnnotationObject().getWidth() / 2;
        final int halfHeight = annotationLabel.getTextAnnotationObject().getHeight() / 2;

        float left = position.x - halfWidth;
        float top = position.y - halfHeight;
        float right = position.x + halfWidth;
        float bottom = position.y + halfHeight;

        // Viewの表示範囲内を表示しているかを判断します。
        if (halfWidth > halfHeight) {
            if (!mapGLCamera.getDrawArea().intersects(left, top - halfWidth, right, bottom + halfWidth)) {
                return;
            }
        } else if (halfWidth < halfHeight) {
            if (!mapGLCamera.getDrawArea().intersects(left - halfHeight, top, right + halfHeight, bottom)) {
                return;
            }
        } else {
            if (!mapGLCamera.getDrawArea().intersects(left, top, right, bottom)) {
                return;
            }
        }

        // The angle is computed exactly as in the rotated path, but the result is used without the
        // flip into the -90 to 90 range.
        float textRotate = (mapGLCamera.getDirection() + direction) % 360;
        if (mapGLCamera.getTilt() != 0.0f) {
            // テキスト回転を模擬する変換
            double thetaRad = Math.toRadians(textRotate);

            PointF leftPoint = mapGLCamera.clientToGround(new PointF(position.x, top));
            PointF rightPoint = mapGLCamera.clientToGround(new PointF(position.x, bottom));

            NTVector2 textVector = new NTVector2(leftPoint.x, leftPoint.y).subtract(new NTVector2(rightPoint.x, rightPoint.y));
            textVector = textVector.normalize();
            float textDirection = textVector.angle() - 270;
            float textDirectionRotate = (textRotate + textDirection);
            double phiRad = Math.toRadians(textDirectionRotate);

            // ライン補正
            double mapTilt = mapGLCamera.getTilt();
            double heightPos = mapGLCamera.getClientHeight() / 2.0;
            float heightRate = (float) (heightPos - position.y) / (float) heightPos;
            mapTilt += 22.5f * heightRate;
            double tiltRad = Math.toRadians(mapTilt);

            float headNextX = (float) Math.cos(phiRad);
            float headNextY = (float) (Math.sin(thetaRad) * Math.cos(tiltRad));

            NTVector2 headAfter = new NTVector2(headNextX, headNextY).normalize();
            textRotate = headAfter.angle(); // 単位円次における角度がこれになる
        }

        if (!polygonReductor.isSpace(left, top, right, bottom, position.x, position.y, -textRotate)) {
            return;
        }

        annotationLabel.setRotation(-textRotate);
        visibleLabels.add(annotationLabel);

        if (annotationLabel.getTextAnnotationObject().isBullet()) {
            iconTexture.draw(gl, mapGLCamera, position.x, position.y, true);
        }
    }

    /**
     * アノテーションの文字の表示位置を取得します。
     *
     * @param position        文字の基点座標
     * @param annotationLabel 文字Viewクラス
     * @return アノテーションの文字の表示位置
     */
    private PointF computeTextOrigin(PointF position, NTMapTextAnnotationLabel annotationLabel) {
        PointF result = new PointF(position.x, position.y);
        NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.fromCode(annotationLabel.getTextAnnotationObject().getOrigin());
        annotationLabel.setGravity(gravity);
        PointF offset = annotationLabel.getTextAnnotationObject().getPosition();
        // The annotation object's position is added as a screen offset. For example, (100,50) with
        // offset (4,-6) gives (104,44).
        result.offset(offset.x, offset.y);

        return result;
    }

    /**
     * アノテーションラベル(アイコン)を描画します。
     *
     * @param gl              GLContext
     * @param mapGLCamera
     * @param position        アイコンの基点座標
     * @param annotationLabel Labelクラス
     */
    private void drawIconLabel(GL11 gl, NTMapGLCamera mapGLCamera, PointF position, NTMapIconAnnotationLabel annotationLabel) {
        final float halfWidth = annotationLabel.getIconAnnotationObject().getWidth() / 2f;
        final float halfHeight = annotationLabel.getIconAnnotationObject().getHeight() / 2f;

        float left = position.x - halfWidth;
        float top = position.y - halfHeight;
        float right = position.x + halfWidth;
        float bottom = position.y + halfHeight;

        // The icon box is centred on the projected point.
        if (!mapGLCamera.getDrawArea().intersects(left, top, right, bottom)) {
            return;
        }

        // A false result from addRect rejects the icon for this frame. Because the sort puts icons
        // first, icons test their space before any text label is placed.
        if (!rectRedactor.addRect(left, top, right, bottom)) {
            return;
        }

        final NTTexture texture = annotationLabel.getDefaultTexture();
        // The texture is built once, on the first frame the icon is accepted. setTexture stores
        // it, so later frames reuse it.
        if (texture == null) {
            NTMapIconAnnotationObject iconObject = annotationLabel.getIconAnnotationObject();
            Point iconPos = iconObject.getIconPos();
            // The crop uses the icon's sheet position and size, the annotation angle and the icon
            // object's scale.
            NTTexture tmpTexture = new NTTexture(gl, createRotatedBitmap(iconPos.x, iconPos.y, iconObject.getWidth(), iconObject.getHeight(), iconObject.getAnnotationData().getAngle(), iconObject.getScale()));
            annotationLabel.setTexture(tmpTexture);
        }

        visibleLabels.add(annotationLabel);
    }

    private Bitmap createRotatedBitmap(int iconX, int iconY, float width, float height, int noteAngle, float scale) {
        if (bitmap == null) {
            return null;
        }
        // The crop origin is the icon position scaled by the size. For example, (2,3) with size
        // 32x24 gives (64,72), with a crop size of 32x24.
        int imageX = (int) (iconX * width);
        int imageY = (int) (iconY * height);
        Matrix matrix = new Matrix();
        // Negative angles are treated as 0. The image is then scaled uniformly by scale.
        matrix.postRotate(noteAngle < 0 ? 0 : noteAngle);
        matrix.postScale(scale, scale);

        // Bitmap.createBitmap throws IllegalArgumentException if the crop rectangle falls outside
        // the sheet. With rotation or scale applied, the result can differ in size from width x
        // height.
        return Bitmap.createBitmap(bitmap, imageX, imageY,
                (int) width, (int) height, matrix, true);
    }

    private synchronized void drawVisibleLabels(GL11 gl, INTMapEnvironment environment) {
        for (final NTAbstractAnnotationLabel label : visibleLabels) {
            // Labels draw in the order they were accepted.
            label.drawLabel(gl, environment);
        }
    }

    @Override
    protected synchronized boolean handleTouch(final NTTouchEvent notifier) {
        // The search starts from the last accepted label, and the first label that consumes the
        // event ends it.
        ListIterator<NTMapNoteAnnotationLabel> i = visibleLabels.listIterator(visibleLabels.size());
        while (i.hasPrevious()) {
            if (i.previous().onTouchEvent(notifier)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides which labels claim space first. Icon labels come before text labels. Next, labels
     * with isTextPriority true come before the rest, ranked by higher priority, then lower
     * getNtjCode, then presence in the previous frame's visibleLabels. For the other labels, equal
     * priority with both angles at 0 compares getNtjCode and then that visibility. Otherwise the
     * order is higher priority, then lower getNtjCode, then visibility when both angles are 0,
     * then angle 0 before a nonzero angle. For example, priorities 5 and 3 put the 5 first.
     */
    private final Comparator<NTMapNoteAnnotationLabel> labelComparator = new Comparator<NTMapNoteAnnotationLabel>() {

        public int compare(NTMapNoteAnnotationLabel o1, NTMapNoteAnnotationLabel o2) {
            if (o1 instanceof NTMapIconAnnotationLabel && o2 instanceof NTMapTextAnnotationLabel) {
                return -1;
            }
            if (o1 instanceof NTMapTextAnnotationLabel && o2 instanceof NTMapIconAnnotationLabel) {
                return 1;
            }

            final boolean o1NoOverlap = o1.isTextPriority();
            final boolean o2NoOverlap = o2.isTextPriority();

            if (o1NoOverlap && o2NoOverlap) {
                if (o1.getPriority() > o2.getPriority()) {
                    return -1;
                } else if (o1.getPriority() < o2.getPriority()) {
                    return 1;
                } else {
                    if (o1.getAnnotationObject().getAnnotationData().getNtjCode() < o2.getAnnotationObject().getAnnotationData().getNtjCode()) {
                        return -1;
                    }
                    if (o1.getAnnotationObject().getAnnotationData().getNtjCode() > o2.getAnnotationObject().getAnnotationData().getNtjCode()) {
                        return 1;
                    }

                    // During the sort, visibleLabels still holds the previous frame's result, so a
                    // label shown last time keeps its place over an otherwise equal rival.
                    if (visibleLabels.contains(o1) && !visibleLabels.contains(o2)) {
                        return -1;
                    } else if (!visibleLabels.contains(o1) && visibleLabels.contains(o2)) {
                        return 1;
                    }

                    return 0;
                }
            }

            if (o1NoOverlap && !o2NoOverlap) {
                return -1;
            } else if (!o1NoOverlap && o2NoOverlap) {
                return 1;
            }

            // Equal priority with both angles at 0 skips the priority comparison and goes straight
            // to getNtjCode.
            if (o1.getPriority() == o2.getPriority() && o1.getAngle() == 0 && o2.getAngle() == 0) {
                if (o1.getAnnotationObject().getAnnotationData().getNtjCode() < o2.getAnnotationObject().getAnnotationData().getNtjCode()) {
                    return -1;
                }
                if (o1.getAnnotationObject().getAnnotationData().getNtjCode() > o2.getAnnotationObject().getAnnotationData().getNtjCode()) {
                    return 1;
                }

                if (visibleLabels.contains(o1) && !visibleLabels.contains(o2)) {
                    return -1;
                } else if (!visibleLabels.contains(o1) && visibleLabels.contains(o2)) {
                    return 1;
                }

                return 0;
            }

            if (o1.getPriority() > o2.getPriority()) {
                return -1;
            } else if (o1.getPriority() < o2.getPriority()) {
                return 1;
            }

            if (o1.getAnnotationObject().getAnnotationData().getNtjCode() < o2.getAnnotationObject().getAnnotationData().getNtjCode()) {
                return -1;
            }
            if (o1.getAnnotationObject().getAnnotationData().getNtjCode() > o2.getAnnotationObject().getAnnotationData().getNtjCode()) {
                return 1;
            }

            if (o1.getAngle() == 0 && o2.getAngle() == 0) {
                if (visibleLabels.contains(o1) && !visibleLabels.contains(o2)) {
                    return -1;
                } else if (!visibleLabels.contains(o1) && visibleLabels.contains(o2)) {
                    return 1;
                }
            }

            // A 0 angle outranks a nonzero one only after priority and getNtjCode have tied.
            if (o1.getAngle() == 0 && o2.getAngle() != 0) {
                return -1;
            } else if (o1.getAngle() != 0 && o2.getAngle() == 0) {
                return 1;
            }

            return 0;
        }

    };

}
