/*
 * Models a device list result: list holds BindTyDevice records, each of which carries its own
 * MediaBean list, while AppJump holds action, protocol and package_name strings. All three nested
 * types are non-static inner classes, so each instance keeps a reference to an enclosing
 * BindTyDeviceResult and must be created through one, as in result.new BindTyDevice(). The classes
 * only store and return values. Nothing here parses, validates or links the fields to each other.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

import java.util.List;

public class BindTyDeviceResult {

    /**
     * Stays null until setList is called, and getList returns that same list, so changes made
     * through it show up in this object.
     */
    private List<BindTyDevice> list;

    public List<BindTyDevice> getList() {
        return list;
    }

    public void setList(List<BindTyDevice> list) {
        this.list = list;
    }

    public class BindTyDevice {

        /**
         * The is_ fields are ints rather than booleans. Nothing here limits them to 0 or 1, so
         * code that reads them decides which numbers count as set.
         */
        private int is_smart_thing;
        private String category;
        private int level;
        private String manager_email;
        private int model_type;
        private String model_code;
        private String name;
        /**
         * Both times are stored as int, so they hold values only up to 2147483647, and they read 0
         * when never set.
         */
        private int create_time;
        private int update_time;
        /**
         * low_battery is a plain int that defaults to 0, so an unset record reads the same as one
         * that carries 0.
         */
        private int low_battery;
        private int id;
        /**
         * schema and config are kept as raw strings, and any structure inside them is left for the
         * caller to parse.
         */
        private String schema;
        private int is_alexa;
        private int is_google;
        private String config;
        private String number;
        private int is_home_kit;
        private int status;
        /**
         * Stays null until setMedia_list is called, so callers that iterate it must check for null
         * first.
         */
        private List<MediaBean> media_list;

        public String getCategory() {
            return category;
        }

        public String getConfig() {
            return config;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public int getIs_alexa() {
            return is_alexa;
        }

        public int getIs_google() {
            return is_google;
        }

        public int getIs_home_kit() {
            return is_home_kit;
        }

        public int getIs_smart_thing() {
            return is_smart_thing;
        }

        public int getLevel() {
            return level;
        }

        public int getLow_battery() {
            return low_battery;
        }

        public String getManager_email() {
            return manager_email;
        }

        /**
         * Hands back the stored list itself, so adding to it changes this record.
         */
        public List<MediaBean> getMedia_list() {
            return media_list;
        }

        public String getModel_code() {
            return model_code;
        }

        public int getModel_type() {
            return model_type;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getSchema() {
            return schema;
        }

        public int getStatus() {
            return status;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_alexa(int is_alexa) {
            this.is_alexa = is_alexa;
        }

        public void setIs_google(int is_google) {
            this.is_google = is_google;
        }

        public void setIs_home_kit(int is_home_kit) {
            this.is_home_kit = is_home_kit;
        }

        public void setIs_smart_thing(int is_smart_thing) {
            this.is_smart_thing = is_smart_thing;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLow_battery(int low_battery) {
            this.low_battery = low_battery;
        }

        public void setManager_email(String manager_email) {
            this.manager_email = manager_email;
        }

        public void setMedia_list(List<MediaBean> media_list) {
            this.media_list = media_list;
        }

        public void setModel_code(String model_code) {
            this.model_code = model_code;
        }

        public void setModel_type(int model_type) {
            this.model_type = model_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * action, protocol and package_name are independent strings, and no method here checks that
     * they are set together.
     */
    public class AppJump {

        private String action;
        private String protocol;
        private String package_name;

        public String getAction() {
            return action;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }
    }

    /**
     * MediaBean keeps android and ios as separate strings next to url, icon and name, and nothing
     * here chooses between them.
     */
    public class MediaBean {

        private String client_brand_code;
        private String android;
        private String ios;
        private String url;
        private String icon;
        private String name;

        public String getAndroid() {
            return android;
        }

        public String getClient_brand_code() {
            return client_brand_code;
        }

        public String getIcon() {
            return icon;
        }

        public String getIos() {
            return ios;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public void setClient_brand_code(String client_brand_code) {
            this.client_brand_code = client_brand_code;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
