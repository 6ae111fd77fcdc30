/*
 * Stacks one full-size TextureView per TextureData held by the model, each showing a bitmap built
 * by TextureBitmapDeal, and passes every map transform event on to all of them. Callers hand data
 * over with addAllTexture and then call attachTexture, which drops the old tiles and builds new
 * ones. The newest matrix from onMatrixChanged is kept so tiles built later start from the same
 * transform. Child views are added and removed through posted runnables, but the tile list changes
 * at once, so the list can be ahead of the children.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.reactnativesweeper.bean.TextureData;
import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.List;

/**
 *  瓦片地图布局
 */
public class TextureLayout extends FrameLayout implements MatrixView,ITextureView, LaserMapStateListener {
    /**
     * Tiles that receive forwarded transform events; filled in attachTexture before their views
     * are actually added.
     */
    private List<TextureView> mTextureViews;
    private TexturesModel texturesModel;

    /**
     * Last matrix received from onMatrixChanged; each new tile is given it in attachTexture.
     */
    Matrix currentMatrix = new Matrix();

    public TextureLayout(@NonNull Context context) {
        this(context, null);
    }

    public TextureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mTextureViews = new ArrayList<>();
        // The model is created with this layout as its view.
        texturesModel = new TexturesModel(context, this);
    }

    public void addAllTexture(List<TextureData> texturesData){
        // Only stores the data; no views are built until attachTexture runs.
        texturesModel.setTextureDatas(texturesData);
    }

    public void attachTexture(){
        // The removal is posted before the additions below, and posted runnables run in order, so
        // old tiles are removed before new ones appear.
        removeAllTexture();

        List<TextureData> textureDatas = texturesModel.textureDatas;
        // With null or empty data the layout is just left cleared.
        if (textureDatas == null || textureDatas.size() <= 0 ){
            return;
        }

        for(TextureData textureData : textureDatas){
            // Each tile's bitmap comes from its own data plus the shared bitmap manager of the
            // model.
            TextureBitmapDeal textureBitmapDeal = new TextureBitmapDeal(textureData, texturesModel.textureBitmapManager);

            TextureView textureView = new TextureView(getContext());
            textureView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            textureView.setTextureBitmap(textureBitmapDeal.bitmapDeal());
            // The tile keeps its own scaled copy, so later changes reach it only through
            // onMatrixChanged.
            textureView.setCurrentMatrix(currentMatrix);
            mTextureViews.add(textureView);
            post(new Runnable() {
                @Override
                public void run() {
                    addView(textureView);
                    textureView.requestLayout();
                }
            });
        }
        // The model's draw flag is set even when no tile was built.
        texturesModel.setDraw(true);
    }

    public void reset(Matrix currentMatrix) {

    }

    @Override
    public void onMatrixChanged(Matrix currentMatrix, Matrix preMatrix) {
        // The reference is kept as given; each tile makes its own copy in setCurrentMatrix.
        this.currentMatrix = currentMatrix;
        for (TextureView view : mTextureViews) {
            view.onMatrixChanged(currentMatrix, preMatrix);
        }
    }

    @Override
    public void onOriginPointChanged(PointF originPoint) {
        for (TextureView view : mTextureViews) {
            view.onOriginPointChanged(originPoint);
        }
    }

    @Override
    public void postScale(float scale, PointF pivot) {
        for (TextureView view : mTextureViews) {
            view.postScale(scale, pivot);
        }
    }

    @Override
    public void postTranslate(float transX, float transY) {
        for (TextureView view : mTextureViews) {
            view.postTranslate(transX, transY);
        }
    }

    public void removeAllTexture(){
        post(new Runnable() {
            @Override
            public void run() {
                try{
                    removeAllViews();
                }catch (Exception e){

                }
            }
        });

        // Cleared at once, while removeAllViews runs later on the posted runnable.
        mTextureViews.clear();

    }
}
