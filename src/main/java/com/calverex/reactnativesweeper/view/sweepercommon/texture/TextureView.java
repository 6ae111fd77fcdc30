/*
 * Draws one map tile bitmap through a transform matrix, with no bitmap smoothing. The matrix comes
 * from setCurrentMatrix, which copies the given map matrix and adds a pre-scale of 0.1, so bitmap
 * pixels are shrunk to a tenth before the map transform is applied. onMatrixChanged replaces the
 * matrix and asks for a redraw, and the origin event only redraws. Nothing is drawn until a bitmap
 * that is not recycled has been set.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.texture;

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
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;

/**
 * 地图碎片
 */

public class TextureView extends View implements MatrixView, LaserMapStateListener {

    private Matrix currentMatrix = new Matrix();

    Paint paint ;

    Bitmap textureBitmap;

    public TextureView(Context context) {
        super(context);
        init();
    }

    public TextureView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        // With filtering off, scaled bitmap pixels keep hard edges and are not blended.
        paint.setFilterBitmap(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing or recycled bitmap is skipped so drawBitmap is never called on it.
        if (textureBitmap == null || textureBitmap.isRecycled()){
            return;
        }
        canvas.save();
        canvas.drawBitmap(textureBitmap, currentMatrix, paint);

        canvas.restore();
    }

    @Override
    public void onOriginPointChanged(PointF point) {


        // Only a redraw; the origin point itself is not used.
        postInvalidate();
    }

    @Override
    public void onMatrixChanged(Matrix endMatrix, Matrix startMatrix) {

        setCurrentMatrix(endMatrix);

        // postInvalidate can be called from any thread; the redraw runs on the UI thread.
        postInvalidate();
    }

    @Override
    public void postScale(float scale, PointF pivot) {

    }

    @Override
    public void postTranslate(float transX, float transY) {

    }

    public void setCurrentMatrix(Matrix matrix){
        // Copied so later changes to the caller's matrix do not move this tile.
        this.currentMatrix = new Matrix(matrix);
        // preScale acts before the map transform: bitmap pixel (100, 50) becomes (10, 5), and the
        // map matrix is then applied to that point.
        currentMatrix.preScale(0.1f, 0.1f);
    }

    public void setTextureBitmap(Bitmap bitmap){
        this.textureBitmap = bitmap;
    }
}
