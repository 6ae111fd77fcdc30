package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): the app's privacy policy and agreements, their texts and addresses. */
public class AppPrivacyPolicyInfoResponse {
    public String privacyTitle;
    public String privacyContent;
    public String privacyUrl;
    public String privacyTxt;
    public String userAgreementUrl;
    public String userAgreementTxt;
    public boolean isSupportChildrenPrivacy;
    public String childrenPrivacyTxt;
    public String childrenPrivacyUrl;
    public boolean isSupportThirdPartyPrivacy;
    public String thirdPartyPrivacyTxt;
    public String thirdPartyPrivacyUrl;
    public String agreePrivacyPolicy;
    public String disAgreePrivacyPolicy;
}
