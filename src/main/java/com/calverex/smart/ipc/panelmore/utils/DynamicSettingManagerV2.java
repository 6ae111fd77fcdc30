/*
 * Collects the settings-page rows for a camera panel from three sources: built-in ICameraFunc
 * entries, externally registered view delegates, and SettingItemBean rows parsed by
 * SettingItemParser. It orders them by a tag list. Callers register delegates, parsed rows,
 * visibility config and an optional sorter on the shared instance from getInstance.
 * processDisplayItem then filters the funcs, walks the sorted tags and, for each tag, takes the
 * row from the first source that has one. The observer and updater slots are only stored and
 * handed back here for other code to use.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleEventObserver;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.DisplayableItemWrapper;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemSorter;
import com.calverex.smart.ipc.panel.api.IThingCameraSettingItemViewDelegate;
import com.calverex.smart.ipc.panel.api.ThingCameraSettingConfigBean;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DynamicSettingManagerV2 {

    /**
     * Delegates keyed by tag. Only the first one registered for a tag is kept here, while
     * outerDelegateSet receives every registered delegate.
     */
    private Map<String, IThingCameraSettingItemViewDelegate> outerDelegateMap = new HashMap<>();
    private Set<IThingCameraSettingItemViewDelegate> outerDelegateSet = new HashSet<>();
    /**
     * Rows built by SettingItemParser, keyed by their own id. They are used only when neither a
     * func nor a delegate covers the tag.
     */
    private Map<String, IDisplayableItem> outerIpcViewDelegateMap = new HashMap<>();
    private IThingCameraSettingItemSorter sorter;
    /**
     * Null until onConfigCustomItem first runs; while it is null, every supported func is shown.
     */
    private Map<String, ThingCameraSettingConfigBean> configBeanMap;
    private Updater updater;
    private LifecycleEventObserver observer;

    /**
     * Builds the default order from the names of every DynamicSettingItemName constant, in
     * declaration order; this is also the tag list handed to the sorter.
     */
    private List<String> getAllFuncTag() {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < DynamicSettingItemName.values().length; i++) {
            all.add(DynamicSettingItemName.values()[i].getName());
        }
        return all;
    }

    /**
     * Returns the config for a tag, or null when the tag is empty, no config was ever set, or the
     * tag has none.
     */
    public ThingCameraSettingConfigBean isConfig(String dpName) {
        if (!TextUtils.isEmpty(dpName) && configBeanMap != null) {
            return configBeanMap.get(dpName);
        }
        return null;
    }

    /**
     * Replaces the whole config on each call, so a null or empty list clears earlier settings.
     * Entries without a tag are skipped, and for a repeated tag the later entry wins.
     */
    public void onConfigCustomItem(List<ThingCameraSettingConfigBean> configBeans) {
        if (configBeanMap == null) {
            configBeanMap = new HashMap<>();
        }
        configBeanMap.clear();
        if (configBeans != null && !configBeans.isEmpty()) {
            for (ThingCameraSettingConfigBean item : configBeans) {
                if (!TextUtils.isEmpty(item.getTag())) {
                    configBeanMap.put(item.getTag(), item);
                }
            }
        }
    }

    /**
     * The sorter receives the full default tag list, and its answer decides both order and
     * membership: a tag it leaves out produces no row.
     */
    public List<String> outerSort(String devId) {
        List<String> nowList = getAllFuncTag();
        if (sorter != null) {
            return sorter.process(devId, nowList);
        }
        return nowList;
    }

    public List<IDisplayableItem> processDisplayItem(Context context, String devId, List<ICameraFunc> funcs) {
        List<ICameraFunc> list = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        Map<String, ICameraFunc> map = new HashMap<>();
        // A func is kept only if it has a tag, reports support, and either has no config or a
        // config marked visible. For a repeated tag, the later func replaces the earlier one in
        // the map.
        for (ICameraFunc func : funcs) {
            String tag = func.dynamicTypeName();
            if (!TextUtils.isEmpty(tag) && func.isSupport()) {
                boolean showIt = true;
                if (configBeanMap != null) {
                    ThingCameraSettingConfigBean configBean = configBeanMap.get(tag);
                    if (configBean != null) {
                        showIt = configBean.isVisible();
                    }
                }
                if (showIt) {
                    list.add(func);
                    tags.add(tag);
                    map.put(tag, func);
                }
            }
        }

        List<String> outerSort = outerSort(devId);
        List<IDisplayableItem> result = new ArrayList<>();
        boolean lastTitle = false;
        // Tags with no func, delegate or parsed row are skipped silently.
        for (String dpName : outerSort) {
            if (map.containsKey(dpName)) {
                ICameraFunc func = map.get(dpName);
                //判断当前是标题更新后是不是仍然是重复的
                boolean isItemTitle = func instanceof FuncDynamicTitle;
                // Removing the entry makes a tag that appears twice in the sorted list emit its
                // func only once.
                map.remove(dpName);
                // Two titles in a row means the earlier section ended up empty, so its title is
                // dropped. This looks at the last row added. A delegate or parsed row in between
                // resets lastTitle, so that section is not treated as empty.
                if (isItemTitle && lastTitle) {//如果是标题且上一个也是标题，那么应该删除上一个标题
                    // Example: sorted tags [titleA, titleB, swX], all funcs. titleA is added, then
                    // titleB removes it and is added, then swX follows, giving [titleB, swX].
                    int index = result.size() - 1;
                    result.remove(index);
                }
                result.addAll(func.getDisplayableItemClassType(context));
                lastTitle = isItemTitle;
            } else {
                // A func for the tag takes precedence over an outer delegate, which in turn takes
                // precedence over a parsed row.
                if (outerDelegateMap.containsKey(dpName)) {
                    IThingCameraSettingItemViewDelegate delegate = getInstance().getViewDelegate(dpName);
                    if (delegate != null) {
                        // The wrapper carries the tag and the delegate's class name, not the
                        // delegate object itself.
                        result.add(new DisplayableItemWrapper(dpName, delegate.getClass().getName()));
                        lastTitle = false;
                    }
                } else {
                    if (outerIpcViewDelegateMap.containsKey(dpName)) {
                        result.add(outerIpcViewDelegateMap.get(dpName));
                        lastTitle = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The row is stored under the id it got from parse, which is the tag passed here. A bean type
     * that parse does not recognise yields null and nothing is stored; re-registering an id
     * replaces the old row.
     */
    public void registerIpcViewDelegate(String tag, SettingItemBean item) {
        IDisplayableItem displayableItem = SettingItemParser.parse(tag, item);
        if (displayableItem != null) {
            outerIpcViewDelegateMap.put(displayableItem.getId(), displayableItem);
        }
    }

    /**
     * A second delegate for an already-registered name does not replace the map entry, yet it is
     * still added to the set.
     */
    public void registerViewDelegate(String dpName, IThingCameraSettingItemViewDelegate delegate) {
        if (!outerDelegateMap.containsKey(dpName)) {
            outerDelegateMap.put(dpName, delegate);
        }
        outerDelegateSet.add(delegate);
    }

    /**
     * Only the delegate held in the map is removed from the set, and a parsed row under the same
     * name is dropped as well.
     */
    public void removeViewDelegate(String dpName) {
        if (outerDelegateMap.containsKey(dpName)) {
            IThingCameraSettingItemViewDelegate delegate = outerDelegateMap.get(dpName);
            outerDelegateMap.remove(dpName);
            outerDelegateSet.remove(delegate);
        }
        outerIpcViewDelegateMap.remove(dpName);
    }

    /**
     * The instance is created when Holder is first touched, on the first getInstance call, and JVM
     * class initialisation makes that creation happen exactly once.
     */
    public static class Holder {
        private static final DynamicSettingManagerV2 manager = new DynamicSettingManagerV2();

        private Holder() {
        }
    }

    private DynamicSettingManagerV2() {

    }

    public static DynamicSettingManagerV2 getInstance() {
        return Holder.manager;
    }

    /**
     * Holds a single observer; each call replaces the previous one.
     */
    public void addCameraSettingActivityLifeCycleObserver(LifecycleEventObserver lifecycleEventObserver) {
        observer = lifecycleEventObserver;
    }

    public LifecycleEventObserver getObserver() {
        return observer;
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller affect the manager.
     */
    public Set<IThingCameraSettingItemViewDelegate> getOuterDelegateSet() {
        return outerDelegateSet;
    }

    public Updater getUpdater() {
        return updater;
    }

    public IThingCameraSettingItemViewDelegate getViewDelegate(String dpName) {
        return outerDelegateMap.get(dpName);
    }

    public void setSorter(IThingCameraSettingItemSorter sorter) {
        this.sorter = sorter;
    }

    public void setUpdater(Updater updater) {
        this.updater = updater;
    }

    /**
     * Callback stored through setUpdater; this class never calls it.
     */
    public interface Updater {
        void update();
    }
}
