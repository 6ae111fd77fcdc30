package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

/** A Matter device heard in commissioning mode: its setup payload, product, and what it can do. */
public class ThingMatterDiscovery {
    public Payload payload = new Payload();
    public String productName;
    public String iconUrlStr;
    public FeatureInfo featureInfo = new FeatureInfo();
    public boolean isThingMatter;
    public MatterDeviceTypeEnum matterDeviceType;

    public Payload getPayload() { return payload; }
    public String getProductName() { return productName; }
    public String getIconUrlStr() { return iconUrlStr; }
    public FeatureInfo getFeatureInfo() { return featureInfo; }
    public boolean isThingMatter() { return isThingMatter; }
    public MatterDeviceTypeEnum getMatterDeviceType() { return matterDeviceType; }

    /** The setup payload: the discriminator the device advertises. */
    public static class Payload {
        public Discriminator discriminator = new Discriminator();

        public Discriminator getDiscriminator() { return discriminator; }
    }

    public static class Discriminator {
        public int value;

        public int getValue() { return value; }
    }

    /** The device's capability bits. */
    public static class FeatureInfo {
        public int capabilities;

        public boolean isCapabilityValueEnable(int bit) {
            return (capabilities & (1 << bit)) != 0;
        }
    }
}
