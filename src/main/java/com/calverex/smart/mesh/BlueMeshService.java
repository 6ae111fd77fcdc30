/*
 * A mesh microservice that hands out the manager for mesh group and sub-device operations.
 */
package com.calverex.smart.mesh;

import com.calverex.smart.api.service.MicroService;

public abstract class BlueMeshService extends MicroService {
    public abstract IBlueMeshMoreManager getBlueMeshMoreManager();
}
