/*
 * Holds the sign-up fields in a nested Body: account, password, nickname, photo, country,
 * phone_code, push_type and push_token as strings, zone as a float, and type and device_type as
 * ints. The constructor copies its eleven arguments one by one into the matching fields. Because
 * most parameters are Strings, the compiler cannot catch two of them passed in the wrong order.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class UserAddRequest {
    public Body body;

    public UserAddRequest(String account, String password, float zone, String country, int type, String nickname, String photo,
                          String phone_code, int device_type, String push_type, String push_token) {
        this.body = new Body();
        this.body.account = account;
        this.body.password = password;
        this.body.zone = zone;
        this.body.country = country;
        this.body.type = type;
        this.body.nickname = nickname;
        this.body.photo = photo;
        this.body.phone_code = phone_code;
        this.body.device_type = device_type;
        this.body.push_type = push_type;
        this.body.push_token = push_token;
    }

    public class Body {
        public String account;
        public String password;
        public float zone;
        public String country;
        public int type;
        public String nickname;
        public String photo;
        public String phone_code;
        public int device_type;
        public String push_type;
        public String push_token;
    }
}
