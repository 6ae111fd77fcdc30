/*
 * Collects identity fields (open id, user type, appid, token) and profile fields such as email,
 * nickname, avatar and birthday into one Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class OpenCreateRequest {

    public Body body;

    /**
     * Each of the fifteen arguments is copied straight into the same-named Body field; many
     * neighbouring parameters are Strings, so swapping two of them compiles without any error.
     */
    public OpenCreateRequest(String open_id, int user_type, String appid, String token,
                             String country, String email, String phone,
                             String nickname, String avatar, int gender, int age_range,
                             String birthday, String locale, String signature, String hometown){
        body = new Body();
        body.open_id = open_id;
        body.user_type = user_type;
        body.appid = appid;
        body.token = token;
        body.country = country;
        body.email = email;
        body.phone = phone;
        body.nickname = nickname;
        body.avatar = avatar;
        body.gender = gender;
        body.age_range = age_range;
        body.birthday = birthday;
        body.locale = locale;
        body.signature = signature;
        body.hometown = hometown;
    }

    public class Body{
        String open_id;
        int user_type;
        String appid;
        String token;
        String country;
        String email;
        String phone;
        String nickname;
        String avatar;
        int gender;
        int age_range;
        /**
         * birthday is kept as a String, so its format is whatever the caller supplies.
         */
        String birthday;
        String locale;
        String signature;
        String hometown;
    }
}
