/*
 * Draws material icons over the laser map. Map callbacks store the current transform matrix and
 * origin, then ask MaterialsModel to reload the materials. The model calls refresh when the data
 * is ready, which posts an invalidate. onDraw then offsets each material by the origin, maps it
 * through the matrix and draws its icon centred on the result. setMapId should come before those
 * callbacks so the model looks up the right map.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.materials;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData;
import com.calverex.smart.android.common.utils.L;

import java.util.List;

public class MaterialsView extends View implements LaserMapStateListener, IMaterialView {
    private static final String TAG = "MaterialsView";
    private String mapId;
    private Paint iconPaint;
    /**
     * Starts at (0, 0) until onOriginPointChanged supplies the map origin.
     */
    private PointF originPoint = new PointF();
    private MaterialsModel materialsModel;
    /**
     * Null until the first onMatrixChanged, and onDraw draws nothing while it is null.
     */
    private Matrix currentMatrix;

    public MaterialsView(Context context) {
        super(context);
        init();
    }

    public MaterialsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        iconPaint = new Paint();
        materialsModel = new MaterialsModel(getContext(), this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Three guards run in order: materials present, icons loaded, matrix known. Each guard
        // logs and skips the frame.
        if (materialsModel.isEmptyMaterials()) {
            L.d(TAG, "no material");
            return;
        }
        if (!materialsModel.isLoadIconCompleted()) {
            L.d(TAG, "icon download");
            return;
        }
        if (currentMatrix == null) {
            L.d(TAG, "no matrix");
            return;
        }
        List<MaterialsData.MaterialBean> materialList = materialsModel.getMaterials();
        for (MaterialsData.MaterialBean material : materialList) {
            // A material whose type has no loaded icon is skipped rather than drawn with a
            // placeholder.
            if (materialsModel.materialIconManager.iconMap.containsKey(material.getType())) {
                Bitmap bitmap = materialsModel.materialIconManager.iconMap.get(material.getType());
                // Example: material (10, 20) with origin (100, 50) gives (110, 70) before the
                // matrix is applied. currentMatrix is only set by onMatrixChanged, so nothing is
                // drawn before that callback.
                float[] lastPos = new float[]{material.getX() + originPoint.x, material.getY() + originPoint.y};
                currentMatrix.mapPoints(lastPos);
                // Centres the bitmap on the mapped point: (110, 70) with a 20x20 icon gives
                // top-left (100, 60). The width and height are halved with integer division, so a
                // 21-pixel side is offset by 10.
                float offsetX = lastPos[0] - bitmap.getWidth() / 2;
                float offsetY = lastPos[1] - bitmap.getHeight() / 2;
                Matrix matrix = new Matrix();
                matrix.postTranslate(offsetX, offsetY);
                // Drawing a recycled bitmap throws, so such icons are left out of this frame.
                if (!bitmap.isRecycled()) {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
            }
        }
    }


    @Override
    public void refresh() {
        // postInvalidate can be called from any thread, so the model may trigger this from its
        // icon-load callback.
        postInvalidate();
    }

    @Override
    public void onMatrixChanged(Matrix currentMatrix, Matrix parentMatrix) {
        // Keeps the caller's Matrix object itself, so later changes to it show up on the next
        // draw.
        this.currentMatrix = currentMatrix;
        materialsModel.setMaterials();
    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        // Stores the caller's PointF object and reloads the materials, just as a matrix change
        // does.
        this.originPoint = originPoint;
        materialsModel.setMaterials();
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
        materialsModel.setMapId(mapId);
    }

}
