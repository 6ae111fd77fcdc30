/*
 * Builds the ordered list of social-login entries for the current country, region and build flags.
 * The country-select service reports whether the country code is "86", and that sets isChina; when
 * the service is absent, the argument is used instead. With isOnlyQQAndWx true, only QQ and WeChat
 * can appear, and only in China and outside the INTERNATION region. Otherwise Twitter, Facebook,
 * Line and Google can appear, only outside China, each needing a non-empty key. Building the
 * Twitter entry also initialises the Twitter plugin.
 */
package com.calverex.smart.social.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.social.login_base.keyutils.FacebookLoginKeyUtils;
import com.calverex.smart.social.login_base.keyutils.GoogleLoginKeyUtils;
import com.calverex.smart.social.login_base.keyutils.LineLoginKeyUtils;
import com.calverex.smart.social.login_base.keyutils.QQLoginKeyUtils;
import com.calverex.smart.social.login_base.keyutils.TwitterLoginKeyUtils;
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils;
import com.calverex.smart.social.utils.beans.SocialBean;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.calverex.smart.sociallogin_api.IThingTwitterLogin;
import com.calverex.smart.sociallogin_api.R;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.util.ArrayList;

public class SocialDataUtils {
    /**
     * Returns a new list on each call, in the fixed order QQ then WeChat, or Twitter, Facebook,
     * Line then Google. It may be empty, never null.
     */
    public static ArrayList<SocialBean> initSocialLogin(boolean isOnlyQQAndWx) {
        ArrayList<SocialBean> mSocials = new ArrayList<>();

        ICountrySelectService countrySelect =
                (CountrySelectService) MicroContext.findServiceByInterface(CountrySelectService.class.getName());
        boolean isChina;
        if (countrySelect != null) {
            isChina = "86".equals(countrySelect.getCountryData(MicroContext.getApplication()).getCountryCode());
        } else {
            // With no service, QQ/WeChat mode assumes China and the other mode assumes outside
            // China, so each mode can still produce entries.
            isChina = isOnlyQQAndWx;
        }

        // Defaults to false when the pack config does not define the flag; only the Google entry
        // reads it.
        boolean is_huawei_pkg = PackConfig.staticValueBoolean("is_huawei_pkg", false);

        ThingRegionEnum region = ThingAppConfig.getRegionType();

        if (isOnlyQQAndWx) {
            String qq_key = QQLoginKeyUtils.getQQKey();
            String wx_key = WechatLoginKeyUtils.getWxKey();

            boolean qq_key_empty = QQLoginKeyUtils.qqKeyIsEmpty();
            boolean wx_key_empty = WechatLoginKeyUtils.wxKeyIsEmpty();

            boolean is_wx_support_forsocial = WechatLoginKeyUtils.isSupportWechatLogin();
            // QQ needs both a key and China.
            boolean qq_key_unempty = !qq_key_empty && isChina;
            // WeChat also needs isSupportWechatLogin. Example: code "86", region not INTERNATION,
            // both keys set and WeChat support false gives a list with only QQ.
            boolean wx_key_unempty = !wx_key_empty && is_wx_support_forsocial &&  isChina ;

            // region is China
            if(region != ThingRegionEnum.INTERNATION){
                // In the INTERNATION region this block is skipped, so QQ/WeChat mode returns an
                // empty list there whatever the keys.
                if (qq_key_unempty) {
                    SocialBean socialBean = new SocialBean();
                    socialBean.setIcon(R.drawable.login_qq_style2);
                    socialBean.setKey(qq_key);
                    socialBean.setTag("social_qq");
                    mSocials.add(socialBean);
                }

                if (wx_key_unempty) {
                    SocialBean socialBean = new SocialBean();
                    socialBean.setIcon(R.drawable.login_wechat_style2);
                    socialBean.setKey(wx_key);
                    socialBean.setTag("social_wechat");
                    mSocials.add(socialBean);
                }
            }

        } else {
            // All keys are read before any checks, even for entries that are later skipped.
            String tw_key = TwitterLoginKeyUtils.getTwKey();
            String tw_secret = TwitterLoginKeyUtils.getTwSecret();
            String fb_key = FacebookLoginKeyUtils.getFbKey();
            String line_key = LineLoginKeyUtils.getLineKey();
            String google_key = GoogleLoginKeyUtils.getGoogleKey();
            IThingTwitterLogin twitterLogin = SocialLoginPluginManager.getTwitterLoginInstance();
            IThingFacebookLogin facebookLogin = SocialLoginPluginManager.getFacebookLoginInstance();

            // Twitter and Facebook also need their plugin instance to be non-null; Line and Google
            // need no plugin.
            if (twitterLogin != null && !TwitterLoginKeyUtils.twKeyIsEmpty() && !isChina) {
                SocialBean socialBean = new SocialBean();
                socialBean.setIcon(R.drawable.login_twitter_style2);
                socialBean.setKey(tw_key);
                socialBean.setTag("social_twitter");
                mSocials.add(socialBean);
                // The Twitter plugin is initialised only here, after its entry is added, so no
                // Twitter entry means no initialisation.
                twitterLogin.initTwitter(tw_key, tw_secret);
            }

            if (facebookLogin != null && !FacebookLoginKeyUtils.fbKeyIsEmpty() && !isChina) {
                SocialBean socialBean = new SocialBean();
                socialBean.setIcon(R.drawable.login_facebook_style2);
                socialBean.setKey(fb_key);
                socialBean.setTag("social_facebook");
                mSocials.add(socialBean);
            }

            if (!LineLoginKeyUtils.lineKeyIsEmpty() && !isChina) {
                SocialBean socialBean = new SocialBean();
                socialBean.setIcon(R.drawable.login_line_style2);
                socialBean.setKey(line_key);
                socialBean.setTag("social_line");
                mSocials.add(socialBean);
            }

            // Google is the only entry that also depends on the Huawei package flag: with the flag
            // true it is dropped even when its key is set.
            if (!GoogleLoginKeyUtils.googleKeyIsEmpty() && !isChina && !is_huawei_pkg) {
                SocialBean socialBean = new SocialBean();
                socialBean.setIcon(R.drawable.login_google_style2);
                socialBean.setKey(google_key);
                socialBean.setTag("social_google");
                mSocials.add(socialBean);
            }

        }
        return mSocials;
    }
}
