/*
 * Builds the base list of React packages for a panel: MainReactPackage first, then one new
 * instance per panel package class registered with PlatformPluginManager. Constructors are found
 * by reflection once and cached in a static set. Each call instantiates fresh packages from that
 * cache. Two map packages are held back and appended last, and the system map one is added only
 * under account and service conditions.
 */
package com.calverex.smart.reactnative.util;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.map.AbsAmapService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.xplatform.PlatformPluginManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ThingReactPackageUtils {
    /**
     * 缓存的面板ReactPackage构造器
     */
    private static final Set<Constructor<ReactPackage>> sConstructorSet = new HashSet<>();

    public static List<ReactPackage> getPackages(Application application) {
        List<ReactPackage> packages = new ArrayList<ReactPackage>();
        packages.add(new MainReactPackage());
        // The lookup runs only while the cache is empty, so classes registered after any
        // constructor is cached are never picked up. If none were found, the lookup retries on the
        // next call.
        if (sConstructorSet.size() == 0) {
            //反射
            Set<Class> panelClass = PlatformPluginManager.instance(application).getRctPackageByBizType("panel");
            if (panelClass != null && panelClass.size() > 0) {
                Iterator<Class> iterator = panelClass.iterator();
                while (iterator.hasNext()) {
                    Class clazz = iterator.next();
                    try {
                        // Only public no-argument constructors qualify. A class without one is
                        // logged and skipped.
                        Constructor<ReactPackage> constructor = clazz.getConstructor();
                        sConstructorSet.add(constructor);
                    } catch (NoSuchMethodException e) {
                        L.e("getPackages", e.getMessage());
                    }
                }
            }
        }
        ReactPackage tyrctaMapPackage = null;
        ReactPackage thingRCTSystemMapPackage = null;
        // HashSet iteration order is not defined, so the order of the other packages can vary. A
        // constructor that throws is logged, and its package is left out.
        if (sConstructorSet.size() > 0) {
            Iterator<Constructor<ReactPackage>> iterator = sConstructorSet.iterator();
            while (iterator.hasNext()) {
                try {
                    Constructor<ReactPackage> constructor = iterator.next();
                    ReactPackage reactPackage = constructor.newInstance();
                    // The two map packages are matched by simple class name and kept aside, so
                    // they land after every other panel package.
                    if ("TYRCTAMapPackage".equals(reactPackage.getClass().getSimpleName())) {
                        tyrctaMapPackage = reactPackage;
                    } else if ("ThingRCTSystemMapPackage".equals(reactPackage.getClass().getSimpleName())) {
                        thingRCTSystemMapPackage = reactPackage;
                    } else {
                        packages.add(reactPackage);
                    }
                } catch (InstantiationException e) {
                    L.e("getPackages", e.getMessage());
                } catch (IllegalAccessException e) {
                    L.e("getPackages", e.getMessage());
                } catch (InvocationTargetException e) {
                    L.e("getPackages", e.getMessage());
                }
            }
        }
        if (tyrctaMapPackage != null) {
            packages.add(tyrctaMapPackage);
        }

        // The system map package is added only for accounts that are not foreign and only when no
        // AbsAmapService is registered. Otherwise it is dropped.
        if (!ThingBaseSdk.isForeignAccount()
                && (AbsAmapService) MicroContext.getServiceManager()
                .findServiceByInterface(AbsAmapService.class.getName()) == null) {
            if (thingRCTSystemMapPackage != null) {
                //添加默认地图package
                packages.add(thingRCTSystemMapPackage);
            }
        }


        return packages;
    }

}
