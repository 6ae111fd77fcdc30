/*
 * Orders camera setting functions by the positions listed in the configList.json asset, and turns
 * them into display items. On first use it fills indexMap (config type to list position) and
 * emptyTagMap (bound type to a made-up "empty<i>" key) and keeps both in the singleton.
 * getSortedDisplayItem then drops functions whose type is not configured, adds one FuncEmpty
 * placeholder per group when a supported bound function appears, sorts by position and expands the
 * supported functions into items.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.AssetUtils;
import com.calverex.smart.ipc.panelmore.func.FuncEmpty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicSettingManager {
    /**
     * The instance is created when Holder is first loaded, which is the first getInstance call.
     */
    public static class Holder {
        private static final DynamicSettingManager manager = new DynamicSettingManager();

        private Holder() {
        }
    }

    private DynamicSettingManager() {
    }

    public static DynamicSettingManager getInstance() {
        return Holder.manager;
    }

    private Map<String, Integer> indexMap;
    private Map<String, String> emptyTagMap;
    private boolean init = false;
    private void initIndex(Context context) {
        // init is set before parsing, so a missing or empty config is not parsed again; both maps
        // stay null, and later calls reuse the first result even with another Context.
        if (init) return;
        init = true;
        ConfigListBean configListBean = JSON.parseObject(AssetUtils.getJson(context, "configList.json"), ConfigListBean.class);
        if (configListBean != null) {
            List<ConfigListBean.CameraSettingIndexBean> cameraSettingIndexBean = configListBean.getCameraSettingIndex();
            if (cameraSettingIndexBean != null) {
                for (int i = 0; i < cameraSettingIndexBean.size(); i++) {
                    ConfigListBean.CameraSettingIndexBean settingIndexBean = cameraSettingIndexBean.get(i);
                    String type = settingIndexBean.getType();
                    List<String> bindTypes = settingIndexBean.getBindTypes();
                    if (bindTypes != null) {
                        // An entry with bindTypes loses its own type. Example: entry 5 with
                        // bindTypes [A, B] gives A→"empty5" and B→"empty5" in emptyTagMap and
                        // "empty5"→5 in indexMap. A bind type listed twice keeps the later entry.
                        type = "empty" + i;
                        if (emptyTagMap == null) {
                            emptyTagMap = new HashMap<>();
                        }
                        for (String bindType : bindTypes) {
                            emptyTagMap.put(bindType, type);
                        }
                    }
                    if (indexMap == null) {
                        indexMap = new HashMap<>();
                    }
                    // A type listed twice keeps its last position.
                    indexMap.put(type, i);
                }
            }
        }
    }

    public List<IDisplayableItem> getSortedDisplayItem(Context context, List<ICameraFunc> cameraFuncList) {
        initIndex(context);
        List<CameraFuncHolder> cameraFuncHolderList = new ArrayList<>();

        Set<String> emptyKeySet = null;
        List<CameraFuncHolder> insertItems = null;
        for (ICameraFunc func : cameraFuncList) {
            // With no config at all (indexMap null), nothing is filtered and every function is
            // kept with a null index.
            if (indexMap != null && !indexMap.containsKey(func.dynamicTypeName())) {
                continue;
            }
            cameraFuncHolderList.add(new CameraFuncHolder(func, indexMap == null ? null : indexMap.get(func.dynamicTypeName())));

            // Only supported functions trigger a placeholder, and emptyKeySet keeps it to one per
            // group. Example: if A and B are both supported, one FuncEmpty("empty5") is added at
            // position 5.
            if (func.isSupport() && emptyTagMap != null && emptyTagMap.containsKey(func.dynamicTypeName())) {
                String key = emptyTagMap.get(func.dynamicTypeName());
                if (indexMap.containsKey(key)) {
                    if (emptyKeySet == null) {
                        emptyKeySet = new HashSet<>();
                    }
                    if (!emptyKeySet.contains(key)) {
                        emptyKeySet.add(key);
                        if (insertItems == null) {
                            insertItems = new ArrayList<>();
                        }
                        insertItems.add(new CameraFuncHolder(new FuncEmpty(key), indexMap.get(key)));
                    }
                }
            }
        }

        // Placeholders are added after the loop, so the list being iterated is not changed while
        // it is walked.
        if (insertItems != null) {
            cameraFuncHolderList.addAll(insertItems);
        }

        // Ascending by configured position; Collections.sort is stable, so equal indices keep
        // their input order.
        Collections.sort(cameraFuncHolderList, new Comparator<CameraFuncHolder>() {
            @Override
            public int compare(CameraFuncHolder o1, CameraFuncHolder o2) {
                return o1.index - o2.index;
            }
        });


        List<IDisplayableItem> itemList = new ArrayList<>();
        for (CameraFuncHolder funcHolder : cameraFuncHolderList) {
            // Unsupported functions are dropped only here, after sorting, and each supported one
            // may add several items.
            if (funcHolder.func.isSupport()) {
                itemList.addAll(funcHolder.func.getDisplayableItemClassType(context));
            }
        }

        return itemList;
    }

    /**
     * True only if the config was parsed and gave at least one entry.
     */
    public boolean isDynamicConfigExist(Context context) {
        initIndex(context);
        return indexMap != null && !indexMap.isEmpty();
    }

}
