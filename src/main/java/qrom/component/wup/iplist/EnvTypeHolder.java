/*
 * Holds a run environment type in a public, mutable field.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.base.RunEnvType;

public class EnvTypeHolder {
    public RunEnvType envType;

    public RunEnvType getEnvType() {
        return envType;
    }
}
