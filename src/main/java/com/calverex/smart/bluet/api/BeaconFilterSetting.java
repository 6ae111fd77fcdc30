package com.calverex.smart.bluet.api;

/** Which device a beacon monitor listens for (by its device id). */
public class BeaconFilterSetting {
    private final String id;

    private BeaconFilterSetting(Builder builder) {
        this.id = builder.id;
    }

    public String getId() {
        return id;
    }

    public static class Builder {
        private String id;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public BeaconFilterSetting build() {
            return new BeaconFilterSetting(this);
        }
    }
}
