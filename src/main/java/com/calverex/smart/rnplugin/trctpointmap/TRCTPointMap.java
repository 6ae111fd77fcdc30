/*
 * Bridges a TRCTPointView into React Native under the name "TYRCTPointMap", translating JavaScript
 * props into calls on that view. Point lists arrive as arrays of maps with x, y and color and
 * become PointInfo objects before drawing. Marker and pile icons arrive as URIs and are decoded
 * asynchronously through the Fresco image pipeline before being handed to the view. Height, width
 * and radius are converted from density-independent units to pixels. Most styling setters call
 * refresh right after changing the view.
 */
package com.calverex.smart.rnplugin.trctpointmap;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.reactnativesweeper.view.pointMap.PointInfo;
import com.calverex.reactnativesweeper.view.pointMap.TRCTPointView;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class TRCTPointMap extends SimpleViewManager<TRCTPointView> implements ITRCTPointMapSpec<TRCTPointView> {

    private static final String TAG = "TRCTPointMapViewManager";

    @Override
    public String getName() {
        return "TYRCTPointMap";
    }

    @Override
    public TRCTPointView createViewInstance(ThemedReactContext reactContext) {
        return new TRCTPointView(reactContext);
    }

    @ReactProp(name = "clearData")
    @Override
    public void setClearData(TRCTPointView view, boolean clearData) {
        // A false value does nothing, so existing points stay until true is sent.
        if (clearData) {
            view.clearData();
        }
    }


    @ReactProp(name = "currentPos")
    @Override
    public void setCurrentPos(TRCTPointView view, ReadableMap currentPos) {
        if (currentPos == null) {
            return;
        }
        // Both coordinates must be present; a map with only x or only y is ignored and the marker
        // keeps its previous position.
        if (currentPos.hasKey("x") && currentPos.hasKey("y")) {
            view.setMarkerPosition(currentPos.getInt("x"), currentPos.getInt("y"));
        }
    }

    @ReactProp(name = "data")
    @Override
    public void setData(TRCTPointView view, ReadableArray data) {
        if (data == null) {
            return;
        }

        L.i(TAG, "setData is called =" + data.size());
        List<PointInfo> pointDatas = new ArrayList<>();

        // Entries are read without a hasKey check, unlike currentPos, so each map is expected to
        // carry x, y and color; three maps, for example, produce three PointInfo objects in the
        // same order.
        for (int i = 0; i < data.size(); i++) {
            ReadableMap map = data.getMap(i);
            PointInfo pointInfo = new PointInfo(map.getInt("x"), map.getInt("y"), map.getString("color"));
            pointDatas.add(pointInfo);
        }

        // An empty array draws nothing and leaves whatever the view already shows; clearing goes
        // through clearData instead.
        if (pointDatas.size() > 0) {
            L.i(TAG, "pointDatas size:" + pointDatas.size());
            view.drawPoints(pointDatas);
        }
    }

    @ReactProp(name = "height")
    @Override
    public void setHeight(TRCTPointView view, float height) {
        // PixelUtil scales by the screen density, so 100 on a density of 2 becomes 200 pixels.
        view.setHeight(PixelUtil.toPixelFromDIP(height));
    }

    @ReactProp(name = "limitPointNum")
    @Override
    public void setLimitPointNum(TRCTPointView view, int limitPointNum) {
        view.setLimitPointNum(limitPointNum);
        view.refresh();
    }

    @ReactProp(name = "markerIcon")
    @Override
    public void setMarkerIcon(TRCTPointView view, String markerIcon) {
        // A null URI leaves the current marker icon unchanged.
        if (markerIcon == null) {
            return;
        }
        // The request auto-rotates the decoded image by its orientation metadata, and this manager
        // is passed as the caller context.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(markerIcon))
                .setRotationOptions(RotationOptions.autoRotate()).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request,
                this);
        // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, so the
        // view setter is called from that thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // Only a finished source with a decoded bitmap is applied, so intermediate results
                // are skipped. The pipeline's bitmap is only valid inside this callback, so
                // Bitmap.createBitmap runs before the source is closed.
                if (dataSource.isFinished() && bitmap != null) {
                    view.setMarkerIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the source is closed and the view keeps its previous icon.
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    @ReactProp(name = "maxZoomScale")
    @Override
    public void setMaxZoomScale(TRCTPointView view, float maxZoomScale) {
        // Values of 1 or less are ignored, so 1.0 or 0.5 keep the view's current maximum, while 3
        // sets a maximum of three.
        if (maxZoomScale > 1) {
            view.setMaxScale(maxZoomScale);
        }
    }

    @ReactProp(name = "pileIcon")
    @Override
    public void setPileIcon(TRCTPointView view, String pileIcon) {
        if (pileIcon == null) {
            return;
        }
        // Same loading pattern as markerIcon, with the result going to setPileIcon.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pileIcon))
                .setRotationOptions(RotationOptions.autoRotate()).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request,
                this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (dataSource.isFinished() && bitmap != null) {
                    view.setPileIcon(Bitmap.createBitmap(bitmap));
                    dataSource.close();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource != null) {
                    dataSource.close();
                }
            }
        }, CallerThreadExecutor.getInstance());

    }

    @ReactProp(name = "pilePosition")
    @Override
    public void setPilePosition(TRCTPointView view, ReadableMap pilePosition) {
        if (pilePosition == null) {
            return;
        }
        // As with currentPos, both keys must be present for the pile to move.
        if (pilePosition.hasKey("x") && pilePosition.hasKey("y")) {
            view.setPilePosition(pilePosition.getInt("x"), pilePosition.getInt("y"));
        }
    }

    @ReactProp(name = "pointColor")
    @Override
    public void setPointColor(TRCTPointView view, String pointColor) {

        view.setPointColor(pointColor);
        view.refresh();
    }

    @ReactProp(name = "pointType")
    @Override
    public void setPointType(TRCTPointView view, String pointType) {
        view.setPointType(pointType);
        view.refresh();
    }

    @ReactProp(name = "radius")
    @Override
    public void setRadius(TRCTPointView view, float radius) {
        view.setRadius(PixelUtil.toPixelFromDIP(radius));
        view.refresh();
    }

    @ReactProp(name = "scale")
    @Override
    public void setScale(TRCTPointView view, ReadableMap scaleParam) {
        if (scaleParam == null) {
            return;
        }
        // All three keys are required; scale arrives as a double and is narrowed to float, so
        // {scale: 2.5, x: 100, y: 80} calls scale(2.5f, 100, 80).
        if (scaleParam.hasKey("scale") && scaleParam.hasKey("x") && scaleParam.hasKey("y")) {
            view.scale((float) scaleParam.getDouble("scale"), scaleParam.getInt("x"), scaleParam.getInt("y"));
        }
    }

    @ReactProp(name = "space")
    @Override
    public void setSpace(TRCTPointView view, float space) {
        // Unlike radius, space is passed without DIP conversion, as is strokeWidth.
        view.setSpace(space);
        view.refresh();
    }

    @ReactProp(name = "strokeColor")
    @Override
    public void setStrokeColor(TRCTPointView view, String strokeColor) {
        view.setStrokeColor(strokeColor);
        view.refresh();
    }

    @ReactProp(name = "strokeWidth")
    @Override
    public void setStrokeWidth(TRCTPointView view, float strokeWidth) {
        view.setStrokeWidth(strokeWidth);
        view.refresh();
    }

    @ReactProp(name = "width")
    @Override
    public void setWidth(TRCTPointView view, float width) {
        // Width is converted from DIP to pixels the same way as height.
        view.setWidth(PixelUtil.toPixelFromDIP(width));
    }


    @ReactProp(name = "barrierColor")
    @Override
    public void setBarrierColor(TRCTPointView view, String barrierColor) {
    }


    @ReactProp(name = "isExit")
    @Override
    public void setIsExit(TRCTPointView view, boolean isExit) {
    }

}
