/*
 * Registered service that routes scene create and edit requests to the SceneBusinessManager
 * singleton, storing the family id in SceneScope before each call because the downstream calls
 * take no family id. The constructor runs initSceneBusiness, which installs an empty family
 * provider and sets the inherited init flag. setAppLocation and setMapActivity keep values in
 * SceneScope and install providers that read them at call time. The map provider opens the map
 * Activity and stores its callback in a static field, and saveMapData later passes the chosen
 * place to that callback. saveMapData does nothing until a map has been opened through that
 * provider.
 */
package com.calverex.smart.scene.business;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.business.api.IThingSceneBusinessService;
import com.calverex.smart.scene.business.bean.SceneScope;
import com.calverex.smart.scene.ext.SceneBusinessManager;
import com.calverex.smart.scene.ext.api.bean.Location;
import com.calverex.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.calverex.smart.scene.ext.api.bridge.ISceneMapProvider;
import com.calverex.smart.scene.ext.api.bridge.MapDataCallback;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * 智能组件服务注册
 */
@ThingService("com.calverex.smart.scene.business.api.IThingSceneBusinessService")
public class ThingSceneBusinessManager extends IThingSceneBusinessService {

    public ThingSceneBusinessManager() {
        //智能组件一级页面初始化
        initSceneBusiness();
    }

    /**
     * Static, so it is shared by all instances; each map opening replaces it with the newest
     * callback, and nothing shown clears it.
     */
    private static MapDataCallback sMapDataCallback;


    /**
     * 家庭初始化，设置空的家庭数据提供者
     */
    @Override
    public void initSceneBusiness() {
        SceneBusinessManager.getInstance().setSceneFamilyProvider(new EmptySceneFamilyProvider());
        // init is inherited from the base service; setting it true marks initialization as done.
        init.set(true);
    }

    @Override
    public  void addBizSceneBean(Activity context, long familyId, int bizType) {
        // The home id is set first because addBizSceneBean downstream receives only the context
        // and bizType, so the family must already be in SceneScope.
        SceneScope.setHomeId(familyId);
        SceneBusinessManager.getInstance().addBizSceneBean(context, bizType);
    }



    /**
     * 创建场景接口
     * @param context
     * @param familyId
     */
    @Override
    public void addScene(Activity context,long familyId,int source) {
        SceneScope.setHomeId(familyId);
        SceneBusinessManager.getInstance().addScene(context,source);
    }

    /**
     * 业务智能接口
     * @param context
     * @param bean
     * @param source
     */
    @Override
    public void editBizSceneBean(Activity context,long familyId, NormalScene bean,int source) {
        SceneScope.setHomeId(familyId);
        SceneBusinessManager.getInstance().editBizSceneBean(context,bean,source);
    }

    /**
     *编辑智能接口
     * @param context
     * @param bean
     * @param source
     */
    @Override
    public void editScene(Activity context,long familyId,SceneBean bean,int source) {
        SceneScope.setHomeId(familyId);
        SceneBusinessManager.getInstance().editScene(context,bean,source);
    }

    /**
     *创建场景接口
     * @param context
     * @param familyId
     * @param source
     */
    @Override
    public void addSceneBean(Activity context, long familyId, int source) {
        SceneScope.setHomeId(familyId);
        SceneBusinessManager.getInstance().addSceneBean(context,source);
    }

    /**
     *编辑智能接口
     * @param context
     * @param familyId
     * @param bean
     * @param source
     */
    @Override
    public void editSceneBean(Activity context,long familyId,NormalScene bean,int source) {
        SceneScope.setHomeId(familyId);
        SceneBusinessManager.getInstance().editSceneBean(context,bean,source);
    }

    /**
     *地址返回信息
     * @param lat
     * @param lng
     * @param shortAddress
     * @param address
     */
    @Override
    public void saveMapData(double lat, double lng, String shortAddress, String address) {
        // Reading the static field once means the null check and the call use the same callback
        // even if a new map opening replaces it meanwhile.
        MapDataCallback callback = sMapDataCallback;
        if (callback != null) {
            callback.invoke(lat, lng, shortAddress, address);
        }
    }

    /**
     * 当前app位置返回
     * @param lng
     * @param lat
     */
    @Override
    public void setAppLocation(double lng, double lat) {
        SceneScope.setLng(lng);
        SceneScope.setLat(lat);
        // The provider is installed only once; later calls just update SceneScope, and the
        // installed provider sees the new values because it reads them on each getLocation. A
        // provider set elsewhere is kept.
        if (SceneBusinessManager.getInstance().getSceneLocationProvider() == null) {
            SceneBusinessManager.getInstance().setSceneLocationProvider(new ISceneLocationProvider() {
                @Override
                public Location getLocation() {
                    // Note the argument order: this method receives lng then lat, while Location
                    // is built with lat then lng.
                    return new Location(SceneScope.getLat(), SceneScope.getLng());
                }
            });
        }
    }

    /**
     * 设置界面 Activity
     *
     * @param clazz 用于定位的 Activity
     */
    @Override
    public void setMapActivity(Class<? extends Activity> clazz) {
        // A null class is ignored, so any class set earlier stays in use.
        if (clazz == null) {
            return;
        }
        SceneScope.setMapClazz(clazz);
        // Installed only on the first call; later calls change only the class in SceneScope.
        if (SceneBusinessManager.getInstance().getSceneMapProvider() == null) {
            SceneBusinessManager.getInstance().setSceneMapProvider(new ISceneMapProvider() {
                @Override
                public void openMapActivity(Activity activity, MapDataCallback callback) {
                    Intent intent = new Intent();
                    // The class is read from SceneScope when the map opens, so the latest
                    // setMapActivity value wins.
                    intent.setClass(activity, SceneScope.getMapClazz());
                    activity.startActivity(intent);

                    // Stored after the Activity starts; saveMapData uses this callback when the
                    // map screen reports a place.
                    sMapDataCallback = callback;
                }
            });
        }
    }


}
