/*
 * Carries an int type, msg and uuid strings, and a nested DeviceBindStateInfo holding four
 * strings: account, model, product model and product name. The outer and inner objects each expose
 * plain accessors, and data stays null until setData is called.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DeviceBindStatusResult {
    private DeviceBindStateInfo data;
    private String msg;
    private int type;
    private String uuid;

    /**
     * Declared as a non-static inner class, so each instance is bound to an enclosing
     * DeviceBindStatusResult and must be created as outer.new DeviceBindStateInfo(); it cannot be
     * built alone from outside.
     */
    public class DeviceBindStateInfo{
        private String account;
        private String model;
        private String product_model;
        private String product_name;

        public String getAccount() {
            return account;
        }

        public String getModel() {
            return model;
        }

        public String getProduct_model() {
            return product_model;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setProduct_model(String product_model) {
            this.product_model = product_model;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }
    }

    public DeviceBindStateInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setData(DeviceBindStateInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
