/*
 * Gathers push settings, country, phone code, zone, nickname, photo and a description of the app
 * and phone into one public Body. The constructor takes seventeen arguments and copies each into
 * the field of the same name, with no checks.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class ReportUserRequest {

    public Body body;

    /**
     * The parameter order differs from the field order: device_type comes second here but after
     * push_token in Body, so match arguments to this signature, not to the field list.
     */
    public ReportUserRequest(int push_type, int device_type, String push_token, String phone_code,
                             String country, float zone, String nickname, String photo,
                             String app_version, String app_version_code, String phone_model,
                             String phone_brand, String phone_version, String phone_screen,
                             String language, String package_name, String phone_name){
        body = new Body();
        body.push_type = push_type;
        body.push_token = push_token;
        body.device_type = device_type;
        body.phone_code = phone_code;
        body.country = country;
        // zone is a float, so a value such as 5.5 keeps its fraction.
        body.zone = zone;
        body.nickname = nickname;
        body.photo = photo;
        body.app_version = app_version;
        body.app_version_code = app_version_code;
        body.phone_model = phone_model;
        body.phone_brand = phone_brand;
        body.phone_version = phone_version;
        body.phone_screen = phone_screen;
        body.language = language;
        body.package_name = package_name;
        body.phone_name = phone_name;
    }

    public class Body {
        public int push_type;
        public String push_token;
        public int device_type;
        public String phone_code;
        public String country;
        public float zone;
        public String nickname;
        public String photo;
        public String app_version;
        /**
         * app_version_code is a String, not a number, so it is held exactly as the caller formats
         * it.
         */
        public String app_version_code;
        public String phone_model;
        public String phone_brand;
        public String phone_version;
        public String phone_screen;
        public String language;
        public String package_name;
        public String phone_name;
    }
}
