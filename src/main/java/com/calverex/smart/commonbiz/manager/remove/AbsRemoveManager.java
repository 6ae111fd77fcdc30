/*
 * Base for the remove managers. It hands out Blue Mesh and Sig Mesh device and group handles
 * through DeviceCoreProxy and keeps a relation id set by notifyRelationChanged. Its two Bluetooth
 * capability checks return false unless a subclass overrides them, and a false result lets callers
 * skip bond handling. Subclasses supply removeDevice and removeGroup.
 */
package com.calverex.smart.commonbiz.manager.remove;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.utils.DeviceCoreProxy;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.bean.SigMeshBean;

/**
 * @see {@link MultiRemoveManager}
 * @see {@link DeviceRemoveManager}
 * @see {@link GroupRemoveManager}
 */
public abstract class AbsRemoveManager {
    /**
     * Set only through notifyRelationChanged. DeviceRemoveManager passes it to
     * RemoveStateHelper.wrap, so set it before a removal if the wrap needs the current relation.
     */
    protected long gid;

    public IThingBlueMeshDevice getBlueMeshDeviceInstance(String devId){
        return DeviceCoreProxy.newBlueMeshDeviceInstance(devId);
    }

    public IThingBlueMeshGroup getBlueMeshGroupInstance(long groupId){
        return DeviceCoreProxy.newBlueMeshGroupInstance(groupId);
    }

    public SigMeshBean getSigMeshBean(String meshId    ) {
        ISigMeshManager sigMeshInstance = DeviceCoreProxy.getSigMeshInstance();
        // Returns null when no Sig Mesh manager is available instead of throwing, so callers must
        // check the bean.
        return sigMeshInstance == null ? null : sigMeshInstance.getSigMeshBean(meshId);
    }

    public IThingBlueMeshDevice getSigMeshDeviceInstance( String devId ){
        return DeviceCoreProxy.newSigMeshDeviceInstance(devId);
    }

    public IThingBlueMeshGroup getSigMeshGroupInstance(  long groupId ){
        return DeviceCoreProxy.newSigMeshGroupInstance(groupId);
    }

    public void notifyRelationChanged(long relationId){
        this.gid = relationId;
    }

    /**
     * Returns false by default. With both checks false, MultiRemoveManager looks up no bond state
     * for this manager's items.
     */
    public boolean hasBleLinkCapability( String devId ){
        return false;
    }

    public boolean hasBtBleCapability( String devId ){
        return false;
    }

    public abstract void removeDevice( String devId, ISingleDeviceRemoveResultCallback callback );

    public abstract void removeGroup( String id, IResultCallback callback    );
}
