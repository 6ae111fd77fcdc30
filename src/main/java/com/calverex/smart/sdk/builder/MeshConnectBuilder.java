/*
 * Collects the settings for linking mesh nodes. The nested Builder fills one MeshConnectBuilder
 * instance in place, and build() returns that same instance, so calling setters after build()
 * still changes the object already handed out. The outer class has only getters, so its fields can
 * be set only through the Builder.
 */
package com.calverex.smart.sdk.builder;

import com.calverex.smart.android.blemesh.api.MeshConnectStatusListener;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.Arrays;
import java.util.List;

/** Which nodes of which mesh to link, how, and who hears the link's state. */
public class MeshConnectBuilder {
    private List<String> nodeIds;
    private SigMeshBean sigMeshBean;
    /**
     * Left at 0 when setConnectStrategy is never called.
     */
    private int connectStrategy;
    private MeshConnectStatusListener connectStatusListener;

    public List<String> getNodeIds() {
        return nodeIds;
    }

    public SigMeshBean getSigMeshBean() {
        return sigMeshBean;
    }

    public int getConnectStrategy() {
        return connectStrategy;
    }

    public MeshConnectStatusListener getConnectStatusListener() {
        return connectStatusListener;
    }

    public static class Builder {
        private final MeshConnectBuilder builder = new MeshConnectBuilder();

        public Builder setNodeIds(String... nodeIds) {
            // Arrays.asList wraps the varargs array in a fixed-size list, so adding to or removing
            // from getNodeIds() throws. A call with no ids gives an empty list, not null.
            builder.nodeIds = Arrays.asList(nodeIds);
            return this;
        }

        public Builder setSigMeshBean(SigMeshBean sigMeshBean) {
            builder.sigMeshBean = sigMeshBean;
            return this;
        }

        public Builder setConnectStrategy(int connectStrategy) {
            builder.connectStrategy = connectStrategy;
            return this;
        }

        public Builder setConnectStatusListener(MeshConnectStatusListener listener) {
            builder.connectStatusListener = listener;
            return this;
        }

        public MeshConnectBuilder build() {
            return builder;
        }
    }
}
