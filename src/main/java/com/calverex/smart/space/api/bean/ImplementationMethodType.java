package com.calverex.smart.space.api.bean;

/** How an ability acts on its devices: through their data points (the default) or through a cloud service. */
public enum ImplementationMethodType {
    DEFAULT(0),
    SERVICE(1);

    private final int typeValue;

    ImplementationMethodType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int getTypeValue() {
        return typeValue;
    }
}
