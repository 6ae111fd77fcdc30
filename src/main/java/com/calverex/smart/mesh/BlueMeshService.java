package com.calverex.smart.mesh;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupBean;

public abstract class BlueMeshService extends MicroService {
    public interface BlueMeshMoreManager {
        void dismissMeshGroup(GroupBean groupBean, IResultCallback callback);
    }

    public abstract BlueMeshMoreManager getBlueMeshMoreManager();
}
