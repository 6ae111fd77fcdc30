/*
 * Keeps the three matrices of an OpenGL view transform: a look-at camera matrix, a projection set
 * by ortho or frustum, and a current model matrix that starts as identity. getFinalMatrix
 * multiplies them as projection × camera × current. scale and translate keep the image from
 * shrinking below its original size or being dragged past the edges. They read the scale from the
 * diagonal and the offset from elements 12 and 13 of the column-major current matrix, and a stack
 * holds saved copies for push and pop.
 */
package com.calverex.smart.ipc.yuv.monitor.utils;

import android.opengl.Matrix;

import com.calverex.smart.ipc.yuv.monitor.utils.log.L;

import java.util.Arrays;
import java.util.Stack;

public class VaryTools {

    private static final String TAG = "VaryTools";

    /**
     * Starts all zero, as does the projection, so setCamera and ortho or frustum must run before
     * getFinalMatrix, or the product is a zero matrix.
     */
    private float[] mMatrixCamera      = new float[16];
    private float[] mMatrixProjection  = new float[16];
    private float[] mMatrixCurrent     = new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};
    private float[] mFirstMatrixCurrent= new float[16];
    //保护变换矩阵的栈，用来变换矩阵的保存和状态重置
    private Stack<float[]> mStack = new Stack<>();

    public VaryTools() {
    }

    //清空变换矩阵的栈
    public void clearStack() {
        mStack.clear();
    }

    //设置透视投影参数
    public void frustum(float left, float right, float bottom, float top, float near, float far) {
        Matrix.frustumM(mMatrixProjection, 0, left, right, bottom, top, near, far);
    }

    //获得最终变换矩阵
    public float[] getFinalMatrix() {
        //最终变换矩阵 = 相机矩阵 * 变换矩阵
        float[] mMatrixCarema = new float[16];
        Matrix.multiplyMM(mMatrixCarema, 0, mMatrixCamera, 0, mMatrixCurrent, 0);
        //最终变换矩阵 = 投影矩阵 * 相机矩阵 * 变换矩阵
        float[] mMatrixFinal = new float[16];
        Matrix.multiplyMM(mMatrixFinal, 0, mMatrixProjection, 0, mMatrixCarema, 0);
        // New arrays are made on each call, so the caller may keep or change the result without
        // touching the stored matrices.
        return mMatrixFinal;
    }

    public float[] getMatrixCurrent() {
        // Returns the live array, not a copy; after popMatrix replaces the field, an array fetched
        // earlier no longer follows the current matrix.
        return mMatrixCurrent;
    }

    //获取当前矩阵的缩放倍数
    public float[] getScale(){
        // Elements 0 and 5 equal the x and y scale only while no rotation has been applied.
        return new float[]{mMatrixCurrent[0], mMatrixCurrent[5]};
    }

    //获取当前矩阵的平移量
    public float[] getTranslate(){
        return new float[]{
                mMatrixCurrent[12],
                mMatrixCurrent[13]};
    }

    public void initTranslate() {
        mMatrixCurrent[12] = 0;
        mMatrixCurrent[13] = 0;
    }

    //设置正交投影参数
    public void ortho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(mMatrixProjection, 0, left, right, bottom, top, near, far);
    }

    //恢复变换矩阵
    public void popMatrix() {
        // Swaps in the saved copy rather than copying into the field; on an empty stack
        // java.util.Stack throws EmptyStackException.
        mMatrixCurrent = mStack.pop();
    }

    //保存变换矩阵
    public void pushMatrix() {
        mStack.push(Arrays.copyOf(mMatrixCurrent, 16));
    }

    //旋转变换
    public void rotate(float a, float x, float y, float z) {
        Matrix.rotateM(mMatrixCurrent, 0, a, x, y, z);
    }

    //缩放变换
    public void scale(float x, float y, float z) {
        scale(x, y, z, new float[]{1, 1});
    }

    //设置相机位置
    public void setCamera(float cx, float cy, float cz, float tx, float ty, float tz, float upx, float upy, float upz) {
        Matrix.setLookAtM(mMatrixCamera, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);
    }

    public void setFirstMatrixCurrent(float[] mFirstMatrixCurrent) {
        this.mFirstMatrixCurrent = mFirstMatrixCurrent;
    }

    //平移变换
    public boolean translate(float tx, float ty, float tz) {
        boolean isLimit = false;
        //	根据缩放倍数缩小平移量
        float scalex = mMatrixCurrent[0],
                scaley = mMatrixCurrent[5];
        // While the matrix has no rotation, translateM adds m[0] × moveX to element 12, so
        // dividing by the scale moves the offset by exactly tx; for example, scale 2 and tx 0.4
        // give moveX 0.2 and a 0.4 change.
        float moveX = tx / scalex;
        float moveY = ty / scaley;
        //平移限定的位置，不能让图像拖出屏幕（边界判断使用未缩小的平移量）
        //右平移
        float translateX = mMatrixCurrent[12] + tx;
        // The offset stays between 1 − scale and scale − 1. Example: scale 2, offset 0.8 and tx
        // 0.5 give 1.3 > 1, so the offset is pinned at 1, no move is applied and true is returned;
        // at scale 1 any nonzero tx pins it to 0.
        if (translateX > scalex - 1) {
            mMatrixCurrent[12] = scalex - 1;
            moveX = 0;
            isLimit = true;
        }
        //左平移
        if (mMatrixCurrent[12] + tx < 1 - scalex) {
            mMatrixCurrent[12] = 1 - scalex;
            moveX = 0;
            isLimit = true;
        }
        if(scaley != 1){
            //上平移
            if (mMatrixCurrent[13] + ty > scaley - 1) {
                mMatrixCurrent[13] = scaley - 1;
                moveY = 0;
                isLimit = true;
            }
        }else{
            // At y scale 1, vertical drags are dropped and element 13 is left as it is.
            moveY = 0;
        }
        //下平移
        if(scaley != 1){
            if (mMatrixCurrent[13] + ty < 1 - scaley) {
                mMatrixCurrent[13] = 1 - scaley;
                moveY = 0;
                isLimit = true;
            }
        }
        L.d(TAG, " ************** translate **************  ");
        L.d(TAG, "tx:" + tx + ", ty:" + ty);
        L.d(TAG, "before: " + Arrays.toString(mMatrixCurrent));
        Matrix.translateM(mMatrixCurrent, 0, moveX, moveY, tz);
        L.d(TAG, "after : " + Arrays.toString(mMatrixCurrent));
        return isLimit;
    }

    //缩放变换
    public void scale(float sx, float sy, float sz, float[] baseScale) {
        // Resetting the diagonal to baseScale applies sx and sy to that base, not to earlier
        // results. Example: base 2 and sx 1.5 give 3; base 2 and sx 0.4 give 0.8, below 1, so the
        // scale becomes 1 and sx 1.
        L.d(TAG, " ************** scale **************  ");
        L.d(TAG, "sx:" + sx + ", sy:" + sy);
        //还原矩阵，以免平移对缩放中心的干扰
        mMatrixCurrent[0] = baseScale[0];
        mMatrixCurrent[5] = baseScale[1];

        //缩小限定，最小为原始大小
        if (mMatrixCurrent[0] * sx < 1) {
            mMatrixCurrent[0] = 1;
            sx = 1;
        }
        if (mMatrixCurrent[5] * sy < 1) {
            mMatrixCurrent[5] = 1;
            sy = 1;
        }
        L.d(TAG, "before: " + Arrays.toString(mMatrixCurrent));
        Matrix.scaleM(mMatrixCurrent, 0, sx, sy, sz);
        L.d(TAG, "after : " + Arrays.toString(mMatrixCurrent));

        //缩放倍数为1（含缩小到头）时平移到中心
        if (sx == 1 || sy == 1) {
            // Either axis back at 1 re-centres both offsets, so the image is not left shifted by
            // an earlier drag.
            L.d(TAG, "before: " + Arrays.toString(mMatrixCurrent));
            // Translating by minus the offset divided by scale brings the offset exactly to 0.
            Matrix.translateM(mMatrixCurrent, 0, 0 - mMatrixCurrent[12] / mMatrixCurrent[0],
                    0 - mMatrixCurrent[13] / mMatrixCurrent[5], 0);
            L.d(TAG, "after : " + Arrays.toString(mMatrixCurrent));
        }

    }
}
