/*
 * Loads the material list for the current map id from SweeperMapStateManager, has
 * MaterialIconManager load icons for it, and then asks the IMaterialView to refresh. setMapId has
 * to be called before setMaterials, because the lookup uses the stored mapId. If there is no data
 * for that map, the view is refreshed at once. Otherwise the refresh waits for the icon-load
 * callback.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.materials;

import android.content.Context;
import android.graphics.Matrix;

import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.materials.bean.MaterialsData;
import com.calverex.reactnativesweeper.view.sweepercommon.materials.icon.MaterialIconManager;
import com.calverex.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;

import java.util.ArrayList;
import java.util.List;

public class MaterialsModel implements SweeperMapStateManager.LaserMapRefreshListener {
    private Context context;
    private IMaterialView iMaterialView;
    private MaterialsData materialsData;
    private String mapId;
    /**
     * refreshView holds this lock around each view refresh, so refreshes from setMaterials and
     * from the load callback run one at a time.
     */
    private Object lock = new Object();
    public MaterialIconManager materialIconManager;
    private Matrix matrix = new Matrix();

    public MaterialsModel(Context context, IMaterialView iMaterialView) {
        SweeperMapStateManager.getInstance().registerMapRefreshListener(this);
        materialIconManager = new MaterialIconManager();
        this.context = context;
        this.iMaterialView = iMaterialView;
    }

    private void refreshView() {
        synchronized (lock) {
            iMaterialView.refresh();
        }
    }

    /**
     * With no data this returns a new empty list, so callers can iterate it. With data it returns
     * the bean's own list, which may be null; isEmptyMaterials covers that case.
     */
    public List<MaterialsData.MaterialBean> getMaterials() {
        if (this.materialsData != null)
            return materialsData.getMaterials();
        else return new ArrayList<>();
    }

    /**
     * True for no data, a null list or an empty list; onDraw uses it as its first guard.
     */
    public boolean isEmptyMaterials() {
        if (materialsData == null) {
            return true;
        } else return materialsData.getMaterials() == null || materialsData.getMaterials().size() == 0;
    }

    /**
     * Reports MaterialIconManager's loadFinish flag as it stands; nothing here resets it between
     * loads.
     */
    public boolean isLoadIconCompleted() {
        return materialIconManager.loadFinish;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    @Override
    public void onMapDataReached(String mapId) {

    }

    /**
     * Replaces materialsData on every call, including with null when the map has no materials.
     */
    public void setMaterials() {
        materialsData = SweeperMapStateManager.getInstance().getMaterialInfo(mapId);
        if (materialsData == null) {
            refreshView();
            return;
        }
        // When materials exist, the refresh is deferred until the icon manager reports all icons
        // loaded.
        materialIconManager.loadIcon(materialsData.getMaterialsMaps(), context, new ILoadIconBitmap() {
            @Override
            public void onIconLoadFinish() {
                refreshView();
            }
        });
    }

}
