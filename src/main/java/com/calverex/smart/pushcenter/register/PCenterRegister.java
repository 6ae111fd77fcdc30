/*
 * Keeps one process-wide map from message type to the IPushSpec that handles it. addRegister fills
 * the map and getRegister reads it, falling back to the spec stored under "common".
 */
package com.calverex.smart.pushcenter.register;

import com.calverex.smart.pushcenter.spec.IPushSpec;

import java.util.HashMap;
import java.util.Map;

public class PCenterRegister {

    Map<String,IPushSpec> registers;

    public PCenterRegister() {
        registers = new HashMap<>();
        loadRegister();
    }

    public void loadRegister() {
    }

    public void addRegister(IPushSpec push) {
        String messageType = push.setMessageType();
        // A later spec with the same message type replaces the earlier one.
        registers.put(messageType, push);
    }

    public IPushSpec getRegister(String messageType) {
        if (registers.containsKey(messageType)) {
            return registers.get(messageType);
        }
        // An unknown type falls back to "common". The result is null if no "common" spec was
        // registered.
        return registers.get("common");
    }
    public static PCenterRegister getInstance() {
        return PCenterRegister.SingletonHolder.sStaticInnerSingle;
    }
    public static class SingletonHolder {
        private static final PCenterRegister sStaticInnerSingle = new PCenterRegister();

        private SingletonHolder() {
        }
    }
}
