/*
 * Answers three questions about the user's homes: whether a home is the default one, whether its
 * information is filled in, and whether the home-management menu should appear. Each check first
 * asks an IDefaultFamilyLogic obtained from the family business service. Without one, it falls
 * back to local rules that use the current home's extra info, which is looked up by current home
 * id in the family service's cache. Completion results are persisted in preferences per home id.
 * showHomeFuncManager depends on isFamilyInfoCompleted, which in turn depends on
 * isDefaultFamilyV2.
 */
package com.calverex.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.home.api.R;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;
import java.util.Map;

public final class FamilyHomeUtils {
    private static final String TAG = "FamilyHomeUtils";
    /**
     * Value of getDefaultHome() that marks a home as the default one in its extra info.
     */
    private static final String DEFAULT_FAMILY = "1";

    private FamilyHomeUtils() {
        throw new UnsupportedOperationException("can't initialize this way");
    }

    /**
     * 是否为默认家庭
     *
     * @param homeName 家庭名
     */
    @Deprecated
    public static boolean isDefaultFamily(Context context, String homeName) {
        // Name match against the localized default home name: a home named exactly like it counts
        // as default, and a renamed default home does not.
        return context.getResources().getString(R.string.thing_home_default_home_name).equals(homeName);

    }

    /**
     * 获取当前家庭分区信息
     */
    public static FamilyExtraInfoBean getCurrentFamilyExtraInfo() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());

        // Id 0 means no current home; when the service is missing the id stays 0, so the cache
        // lookup below is only reached with a service present.
        Long currentHomeId = 0l;
        if (service != null) {
            currentHomeId = service.getCurrentHomeId();
        }

        if (0l != currentHomeId) {
            Map<Long, FamilyExtraInfoBean> cache = service.getHomeExtraCache();
            // Yields null for a missing or empty cache, and also when the cache has no entry for
            // the current id.
            if (cache != null && !cache.isEmpty()) {
                return cache.get(currentHomeId);
            }
        }

        return null;
    }

    /**
     * 是否是默认家庭
     *
     * @param context  上下文
     * @param homeBean 家庭信息
     * @param bean     分区信息
     * @return true：默认家庭，false：非默认家庭
     */
    public static boolean isDefaultFamilyV2(Context context, HomeBean homeBean, FamilyExtraInfoBean bean) {
        // Without a HomeBean there is no id or name to pass to the logic, so only the extra info
        // decides: defaultHome "1" means default, and an empty or missing value means not default.
        if (null == homeBean) {
            if (bean == null || TextUtils.isEmpty(bean.getDefaultHome())) {
                return false;
            }

            return DEFAULT_FAMILY.equals(bean.getDefaultHome());
        }

        return isDefaultFamilyV2(context, homeBean.getHomeId(), homeBean.getName(), bean);
    }

    /**
     * 是否是默认家庭
     *
     * @return true：默认家庭，false：非默认家庭
     */
    public static boolean isDefaultFamilyV2(Context context, long homeId, String homeName, FamilyExtraInfoBean bean) {

        // Decision order: the injected default-home logic, then the extra info's defaultHome flag,
        // then the name comparison in isDefaultFamily. For example, with no logic, a null bean and
        // homeName equal to the localized default name, the result is true.
        AbsFamilyBusinessService businessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (null != businessService) {
            IDefaultFamilyLogic logic = businessService.obtainDefaultFamilyLogic(context);
            if (logic != null) {
                return logic.isDefaultHome(homeId, homeName);
            }
        }
        L.i(TAG, "isDefaultFamilyV2");
        if (bean == null || TextUtils.isEmpty(bean.getDefaultHome())) {
            return isDefaultFamily(context, homeName);
        }

        return DEFAULT_FAMILY.equals(bean.getDefaultHome());
    }

    /**
     * 家庭信息否已编辑
     */
    public static boolean isFamilyInfoCompleted(Context context) {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());

        if (service != null) {
            return isFamilyInfoCompleted(context, service.getCurrentHomeBean(), getCurrentFamilyExtraInfo());
        }

        return false;
    }

    /**
     * 家庭信息否已编辑
     */
    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean) {
        FamilyExtraInfoBean bean = getCurrentFamilyExtraInfo();
        return isFamilyInfoCompleted(context, homeBean, bean);
    }

    /**
     * 家庭信息否已编辑
     */
    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean, FamilyExtraInfoBean bean) {
        if (null == homeBean) {
            return false;
        }

        // One preference key per home; home id 42 gives "family_info_completed_42".
        String key = "family_info_completed_" + homeBean.getHomeId();

        // A stored true is returned without re-evaluating anything; a stored false is checked
        // again on every call and overwritten.
        if (PreferencesUtil.getBoolean(key)) {
            return true;
        }

        boolean isFamilyInfoCompleted = false;

        AbsFamilyBusinessService service = MicroContext.findServiceByInterface(AbsFamilyBusinessService.class.getName());

        IDefaultFamilyLogic logic = null;
        if (service != null) {
            logic = service.obtainDefaultFamilyLogic(context);
        }
        if (logic != null) {
            isFamilyInfoCompleted = logic.isHomeInfoCompleted(homeBean);
        } else {
            L.i(TAG, "isFamilyInfoCompleted");
            // In the fallback, information counts as incomplete only when the home is the default
            // one, has no geo name and has no rooms; every other home counts as completed.
            if (isDefaultFamilyV2(context, homeBean, bean) && TextUtils.isEmpty(homeBean.getGeoName()) && homeBean.getRooms().isEmpty()) {
            } else {
                isFamilyInfoCompleted = true;
            }
        }

        // Persists the result, false included, under the per-home key.
        PreferencesUtil.set(key, isFamilyInfoCompleted);

        return isFamilyInfoCompleted;
    }

    /**
     * 是否显示家庭管理菜单
     *
     * @return true：显示，false：不显示
     */
    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeBeans, HomeBean homeBean) {
        // Uses the current home's extra info from the family service cache, which may be null.
        return showHomeFuncManager(context, homeBeans, homeBean, getCurrentFamilyExtraInfo());
    }

    /**
     * 是否显示家庭管理
     *
     * @return true：显示，false：不显示
     */
    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeBeans, HomeBean homeBean, FamilyExtraInfoBean bean) {
        // Requires a non-null list and the home-manager config switch. With two or more homes the
        // menu always shows, and isFamilyInfoCompleted is not called, so nothing is written to
        // preferences. With exactly one home the menu shows only if that home's info is completed.
        // An empty list hides the menu.
        return null != homeBeans && FamilyConfigUtil.isSupportHomeManager() && (homeBeans.size() > 1 || homeBeans.size() == 1 && isFamilyInfoCompleted(context, homeBean, bean));
    }
}
