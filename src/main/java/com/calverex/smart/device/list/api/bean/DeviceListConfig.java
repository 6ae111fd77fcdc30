/*
 * Holds the device list's collaborators as one fixed set of references. A Builder gathers them
 * through chained setters, and its private constructor copies every builder field into a matching
 * final field. Consumers read each collaborator back through a plain getter. Each setter drops the
 * builder's cached config, so the next getConfig builds again and picks up the change, while
 * configs already handed out keep the references they were built with. build, unlike getConfig,
 * makes a fresh config on every call and leaves the cache alone.
 */
package com.calverex.smart.device.list.api.bean;

import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.data.IDataSourceResolver;
import com.calverex.smart.device.list.api.data.IDeviceApi;
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy;
import com.calverex.smart.device.list.api.data.IDeviceFilter;
import com.calverex.smart.device.list.api.data.IDeviceListDataSourceProvider;
import com.calverex.smart.device.list.api.data.IDpTranslatorManager;
import com.calverex.smart.device.list.api.data.IRoomDataProvider;
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepositoryProvider;
import com.calverex.smart.device.list.api.data.property.IPropertyManager;
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider;
import com.calverex.smart.device.list.api.data.IDeviceRemoveApi;
import com.calverex.smart.device.list.api.ui.IDataToDeviceCardConvert;
import com.calverex.smart.device.list.api.ui.IDelegateProvider;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.device.list.api.ui.IDeviceListRefreshAction;
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder;
import com.calverex.smart.device.list.api.ui.IDeviceListStyleProvider;
import com.calverex.smart.device.list.api.ui.IFamilyChangedAction;
import com.calverex.smart.device.list.api.ui.IHomeUIItemFilter;
import com.calverex.smart.device.list.api.ui.IRoomFilter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * How the device list is set up: where its data comes from, how it is filtered, mapped and shown,
 * and what its rows do. Made with its Builder; the builder keeps the one config it built.
 */
public class DeviceListConfig {
    /**
     * Each field is final and assigned only in the constructor, so a config never sees a later
     * builder change; the objects it points to are shared rather than copied and can still change
     * their own state.
     */
    private final IRelationManager relationManager;
    private final IMinorDataRepositoryProvider minorDataRepositoryProvider;
    private final IDataSourceResolver dataSourceResolver;
    /**
     * Two filters of one interface, told apart only by type argument, DeviceBean here and
     * GroupBean below, so the compiler keeps them from being swapped.
     */
    private final IDeviceFilter<DeviceBean> deviceFilter;
    private final IDeviceFilter<GroupBean> groupFilter;
    private final IHomeUIItemFilter homeUIItemFilter;
    private final IDelegateProvider delegateProvider;
    private final IRoomFilter roomFilter;
    private final IRoomDataProvider mockRoomProvider;
    private final IDeviceListDataSourceProvider deviceListDataSourceProvider;
    private final IDpTranslatorManager dpTranslatorManager;
    private final IDeviceListRefreshAction refreshAction;
    private final IDeviceListStyleProvider deviceListStyleProvider;
    private final IDeviceCoreProxy deviceCoreProxy;
    private final IDeviceApi deviceApi;
    private final IDeviceListStateHolder deviceListStateHolder;
    /**
     * Set through setDpController rather than a setter named after the field, and read back
     * through getDpControllerProvider.
     */
    private final IDpControllerProvider dpControllerProvider;
    private final IPropertyManager propertyManager;
    private final IDeviceListController deviceListController;
    private final IFamilyChangedAction familyChangedAction;
    private final IDataToDeviceCardConvert convertLogic;
    private final IDeviceRemoveApi deviceRemoveApi;

    /**
     * Private, so the Builder is the only way to make a config; it reads the builder's private
     * fields directly, which Java allows between a nested class and its enclosing class. No field
     * is checked for null, so a config may be built with any subset of collaborators set.
     */
    private DeviceListConfig(Builder builder) {
        this.relationManager = builder.relationManager;
        this.minorDataRepositoryProvider = builder.minorDataRepositoryProvider;
        this.dataSourceResolver = builder.dataSourceResolver;
        this.deviceFilter = builder.deviceFilter;
        this.groupFilter = builder.groupFilter;
        this.homeUIItemFilter = builder.homeUIItemFilter;
        this.delegateProvider = builder.delegateProvider;
        this.roomFilter = builder.roomFilter;
        this.mockRoomProvider = builder.mockRoomProvider;
        this.deviceListDataSourceProvider = builder.deviceListDataSourceProvider;
        this.dpTranslatorManager = builder.dpTranslatorManager;
        this.refreshAction = builder.refreshAction;
        this.deviceListStyleProvider = builder.deviceListStyleProvider;
        this.deviceCoreProxy = builder.deviceCoreProxy;
        this.deviceApi = builder.deviceApi;
        this.deviceListStateHolder = builder.deviceListStateHolder;
        this.dpControllerProvider = builder.dpControllerProvider;
        this.propertyManager = builder.propertyManager;
        this.deviceListController = builder.deviceListController;
        this.familyChangedAction = builder.familyChangedAction;
        this.convertLogic = builder.convertLogic;
        this.deviceRemoveApi = builder.deviceRemoveApi;
    }

    /**
     * Plain getters with no fallback: a collaborator the builder never set comes back null, so
     * code that may run with a partly filled config must check before use.
     */
    public IRelationManager getRelationManager() { return relationManager; }
    public IMinorDataRepositoryProvider getMinorDataRepositoryProvider() { return minorDataRepositoryProvider; }
    public IDataSourceResolver getDataSourceResolver() { return dataSourceResolver; }
    public IDeviceFilter<DeviceBean> getDeviceFilter() { return deviceFilter; }
    public IDeviceFilter<GroupBean> getGroupFilter() { return groupFilter; }
    public IHomeUIItemFilter getHomeUIItemFilter() { return homeUIItemFilter; }
    public IDelegateProvider getDelegateProvider() { return delegateProvider; }
    public IRoomFilter getRoomFilter() { return roomFilter; }
    public IRoomDataProvider getMockRoomProvider() { return mockRoomProvider; }
    public IDeviceListDataSourceProvider getDeviceListDataSourceProvider() { return deviceListDataSourceProvider; }
    public IDpTranslatorManager getDpTranslatorManager() { return dpTranslatorManager; }
    public IDeviceListRefreshAction getRefreshAction() { return refreshAction; }
    public IDeviceListStyleProvider getDeviceListStyleProvider() { return deviceListStyleProvider; }
    public IDeviceCoreProxy getDeviceCoreProxy() { return deviceCoreProxy; }
    public IDeviceApi getDeviceApi() { return deviceApi; }
    public IDeviceListStateHolder getDeviceListStateHolder() { return deviceListStateHolder; }
    public IDpControllerProvider getDpControllerProvider() { return dpControllerProvider; }
    public IPropertyManager getPropertyManager() { return propertyManager; }
    public IDeviceListController getDeviceListController() { return deviceListController; }
    public IFamilyChangedAction getFamilyChangedAction() { return familyChangedAction; }
    public IDataToDeviceCardConvert getConvertLogic() { return convertLogic; }
    public IDeviceRemoveApi getDeviceRemoveApi() { return deviceRemoveApi; }

    /**
     * Mutable and without locking; each field mirrors one config field, and config caches the last
     * result of getConfig. Example: setDeviceApi(a), then getConfig gives c1 and a second
     * getConfig gives c1 again; setDeviceApi(b) clears the cache, so the next getConfig gives a
     * new c2 holding b while c1 still holds a.
     */
    public static class Builder {
        private IRelationManager relationManager;
        private IMinorDataRepositoryProvider minorDataRepositoryProvider;
        private IDataSourceResolver dataSourceResolver;
        private IDeviceFilter<DeviceBean> deviceFilter;
        private IDeviceFilter<GroupBean> groupFilter;
        private IHomeUIItemFilter homeUIItemFilter;
        private IDelegateProvider delegateProvider;
        private IRoomFilter roomFilter;
        private IRoomDataProvider mockRoomProvider;
        private IDeviceListDataSourceProvider deviceListDataSourceProvider;
        private IDpTranslatorManager dpTranslatorManager;
        private IDeviceListRefreshAction refreshAction;
        private IDeviceListStyleProvider deviceListStyleProvider;
        private IDeviceCoreProxy deviceCoreProxy;
        private IDeviceApi deviceApi;
        private IDeviceListStateHolder deviceListStateHolder;
        private IDpControllerProvider dpControllerProvider;
        private IPropertyManager propertyManager;
        private IDeviceListController deviceListController;
        private IFamilyChangedAction familyChangedAction;
        private IDataToDeviceCardConvert convertLogic;
        private IDeviceRemoveApi deviceRemoveApi;
        /**
         * Null until getConfig first builds, and reset to null by every setter; build never writes
         * it.
         */
        private DeviceListConfig config;

        /**
         * Each setter stores its value, clears the cached config and returns this for chaining.
         * Setting the same value again still clears the cache, so the next getConfig makes a new
         * object even though nothing differs.
         */
        public Builder setRelationManager(IRelationManager v) { relationManager = v; config = null; return this; }
        public Builder setMinorDataRepositoryProvider(IMinorDataRepositoryProvider v) { minorDataRepositoryProvider = v; config = null; return this; }
        public Builder setDataSourceResolver(IDataSourceResolver v) { dataSourceResolver = v; config = null; return this; }
        public Builder setDeviceFilter(IDeviceFilter<DeviceBean> v) { deviceFilter = v; config = null; return this; }
        public Builder setGroupFilter(IDeviceFilter<GroupBean> v) { groupFilter = v; config = null; return this; }
        public Builder setHomeUIItemFilter(IHomeUIItemFilter v) { homeUIItemFilter = v; config = null; return this; }
        public Builder setDelegateProvider(IDelegateProvider v) { delegateProvider = v; config = null; return this; }
        public Builder setRoomFilter(IRoomFilter v) { roomFilter = v; config = null; return this; }
        public Builder setMockRoomProvider(IRoomDataProvider v) { mockRoomProvider = v; config = null; return this; }
        public Builder setDeviceListDataSourceProvider(IDeviceListDataSourceProvider v) { deviceListDataSourceProvider = v; config = null; return this; }
        public Builder setDpTranslatorManager(IDpTranslatorManager v) { dpTranslatorManager = v; config = null; return this; }
        public Builder setRefreshAction(IDeviceListRefreshAction v) { refreshAction = v; config = null; return this; }
        public Builder setDeviceListStyleProvider(IDeviceListStyleProvider v) { deviceListStyleProvider = v; config = null; return this; }
        public Builder setDeviceCoreProxy(IDeviceCoreProxy v) { deviceCoreProxy = v; config = null; return this; }
        public Builder setDeviceApi(IDeviceApi v) { deviceApi = v; config = null; return this; }
        public Builder setDeviceListStateHolder(IDeviceListStateHolder v) { deviceListStateHolder = v; config = null; return this; }
        public Builder setDpController(IDpControllerProvider v) { dpControllerProvider = v; config = null; return this; }
        public Builder setPropertyManager(IPropertyManager v) { propertyManager = v; config = null; return this; }
        public Builder setDeviceListController(IDeviceListController v) { deviceListController = v; config = null; return this; }
        public Builder setFamilyChangedAction(IFamilyChangedAction v) { familyChangedAction = v; config = null; return this; }
        public Builder setConvertLogic(IDataToDeviceCardConvert v) { convertLogic = v; config = null; return this; }
        public Builder setDeviceRemoveApi(IDeviceRemoveApi v) { deviceRemoveApi = v; config = null; return this; }

        /** The config built from what is set now; the same object until a setter changes it. */
        public DeviceListConfig getConfig() {
            // A null cache means either nothing has been built yet or a setter ran since; both
            // cases rebuild from the current fields.
            if (config == null) {
                config = build();
            }
            // Returns the cached object itself, so repeated callers get the same reference until
            // the next setter runs.
            return config;
        }

        /**
         * A new config on every call, independent of the cache: two build calls give two distinct
         * objects, and a later getConfig still returns the cached one if it was built before and
         * no setter has run since.
         */
        public DeviceListConfig build() {
            return new DeviceListConfig(this);
        }
    }
}
