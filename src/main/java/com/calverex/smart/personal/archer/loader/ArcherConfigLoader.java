/*
 * Loads the archer cell and group configuration from a JSON asset once per process and serves it
 * as two name-keyed maps. getInstance builds the single instance on first use, and the constructor
 * parses the asset into ArcherCellConfigModule and fills both maps before the instance is
 * published. Later lookups read those maps: loadArcherCellType returns a cell's type, while
 * newArcherCell and newArcherGroup create a fresh object by reflection from the class name
 * recorded for that entry.
 */
package com.calverex.smart.personal.archer.loader;

import android.content.Context;

import com.alibaba.fastjson.JSONReader;
import com.calverex.smart.archer.api.cell.IArcherCell;
import com.calverex.smart.archer.api.group.IArcherGroup;
import com.calverex.smart.personal.archer.bean.ArcherCellConfigModule;
import com.calverex.smart.personal.archer.bean.ArcherCellInfoBean;
import com.calverex.smart.personal.archer.bean.ArcherGroupInfoBean;
import com.calverex.smart.personal.archer.logger.LoggerFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArcherConfigLoader {
    /**
     * volatile makes the fully built instance visible to threads that skip the lock in
     * getInstance's first null check.
     */
    private volatile static ArcherConfigLoader sArcherConfigLoader;

    private static final String ARCHER_CONFIG_FILE = "thingarchercell_config.json";

    private final Map<String, ArcherGroupInfoBean> archerGroupMap = new HashMap<>();

    private final Map<String, ArcherCellInfoBean> archerCellMap = new HashMap<>();

    /**
     * Only the first call's context is used to read the asset; later calls return the existing
     * instance and ignore their argument.
     */
    public static ArcherConfigLoader getInstance(Context context) {
        if (sArcherConfigLoader == null) {
            synchronized (ArcherConfigLoader.class) {
                if (sArcherConfigLoader == null) {
                    sArcherConfigLoader = new ArcherConfigLoader(context);
                }
            }
        }

        return sArcherConfigLoader;
    }

    private ArcherConfigLoader(Context context) {
        long s = System.currentTimeMillis();
        JSONReader cursor = null;
        try {
            // Only IOException is caught below, so a missing asset leaves both maps empty, while
            // other exceptions thrown during parsing leave the constructor and reach the
            // getInstance caller.
            cursor = new JSONReader(
                    new InputStreamReader(context.getAssets().open(ARCHER_CONFIG_FILE), StandardCharsets.UTF_8)
            );
            ArcherCellConfigModule module = cursor.readObject(ArcherCellConfigModule.class);
            // 分组加载
            if (module != null) {
                List<ArcherGroupInfoBean> archerGroupList = module.getArcherGroup();
                if (archerGroupList != null) {
                    for (ArcherGroupInfoBean archerGroup : archerGroupList) {
                        // Entries are keyed by name, so a later entry with the same name replaces
                        // an earlier one.
                        archerGroupMap.put(archerGroup.name, archerGroup);
                    }
                }

                List<ArcherCellInfoBean> archerCellList = module.getArcherCell();
                if (archerCellList != null) {
                    for (ArcherCellInfoBean cellInfoBean : archerCellList) {
                        archerCellMap.put(cellInfoBean.name, cellInfoBean);
                    }
                }
            }
            LoggerFactory.getLogger("ArcherConfigLoader").debug("ArcherConfigCellLoad init take: " + (System.currentTimeMillis() - s));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignore) {}
        }
    }

    /**
     * Returns the field itself, so any change a caller makes is seen by later lookups.
     */
    public Map<String, ArcherCellInfoBean> getArcherCellMap() {
        return archerCellMap;
    }

    public Map<String, ArcherGroupInfoBean> getArcherGroupMap() {
        return archerGroupMap;
    }

    /**
     * 解析 name 对应的 type
     *
     * @param name name
     *
     * @return type
     */
    public Integer loadArcherCellType(String name) {
        // An unknown name yields null rather than a default type.
        ArcherCellInfoBean archerCellInfoBean = archerCellMap.get(name);
        return archerCellInfoBean != null ? archerCellInfoBean.type : null;
    }

    public IArcherCell newArcherCell(String name) {
        ArcherCellInfoBean archerCellInfoBean = archerCellMap.get(name);
        if (archerCellInfoBean != null) {
            try {
                // Each call creates a new instance through the class's no-argument constructor; a
                // load or access failure is printed and null is returned, the same result as an
                // unknown name.
                return (IArcherCell) Class.forName(archerCellInfoBean.clazz).newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public IArcherGroup newArcherGroup(String name) {
        ArcherGroupInfoBean archerGroupInfoBean = archerGroupMap.get(name);
        if (archerGroupInfoBean != null) {
            try {
                return (IArcherGroup) Class.forName(archerGroupInfoBean.clazz).newInstance();
            } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
