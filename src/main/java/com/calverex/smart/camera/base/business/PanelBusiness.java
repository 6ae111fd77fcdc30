/*
 * Builds signed-in requests to the smart-device cloud about one camera, named by devId: product
 * ability lookups, a read and a switch of the parcel-spotting AI service's setting, and an upload
 * sign for a picture. Each method fills a fresh ApiParams with an API name, version "1.0", a
 * required session and its post data. It then hands that, with the answer's bean class or a
 * Boolean answer and the listener, to the inherited Business request methods. Calls share no
 * state, so their order does not matter.
 */
package com.calverex.smart.camera.base.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.ipc.panel.api.bean.IPCServiceConfigBean;
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO;

/** The camera pages' questions to the smart-device cloud about a camera's product abilities and AI services. */
public class PanelBusiness extends IPCBaseBusiness {

    /**
     * Used by getIPCSettingAbility and getBirdIdentityAbility; the abilityCode they send picks
     * which ability comes back.
     */
    private static final String API_PRODUCT_ABILITY_GET = "thing.m.ipc.product.ability.get";

    private static final String API_AI_UPLOAD_SIGN_GET = "thing.m.ipc.ai.upload.sign.get";

    /** The ability that says whether a camera's product identifies animals (extConfig's animal_ability_conf). */
    private static final String ABILITY_ANIMAL_IDENTIFY = "animal_identify";

    /**
     * Read and update act on the same service: both send serviceCode SERVICE_PACKAGE_DETECTION.
     */
    private static final String API_AI_SERVICE_CONFIG_GET = "thing.m.ipc.ai.service.config.get";

    private static final String API_AI_SERVICE_CONFIG_UPDATE = "thing.m.ipc.ai.service.config.update";

    /** The ability that holds the settings pages' product options (extConfig). */
    private static final String ABILITY_IPC_SETTING = "ipc_setting";

    /** The cloud AI service that spots parcels, and its one setting. */
    private static final String SERVICE_PACKAGE_DETECTION = "parcel_cloud_ai";

    private static final String CONFIG_PACKAGE_DETECTION = "ai_package";

    public void getIPCSettingAbility(String devId, ResultListener<ProductAbilityVO> listener) {
        ThingApiParams params = new ApiParams(API_PRODUCT_ABILITY_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // Asks for the settings pages' product options rather than the animal ability, though the
        // API is the same.
        params.putPostData("abilityCode", ABILITY_IPC_SETTING);
        asyncRequest(params, ProductAbilityVO.class, listener);
    }

    public void getPackageDetectionServiceConfig(String devId, ResultListener<IPCServiceConfigBean> listener) {
        ThingApiParams params = new ApiParams(API_AI_SERVICE_CONFIG_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("serviceCode", SERVICE_PACKAGE_DETECTION);
        asyncRequest(params, IPCServiceConfigBean.class, listener);
    }

    /**
     * Turns only the one ai_package setting of the parcel service on or off; the listener gets a
     * Boolean answer.
     */
    public void updatePackageDetectionServiceConfig(String devId, boolean isOpen, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_AI_SERVICE_CONFIG_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("serviceCode", SERVICE_PACKAGE_DETECTION);
        params.putPostData("configCode", CONFIG_PACKAGE_DETECTION);
        // The flag is sent as a number: true becomes 1 and false becomes 0.
        params.putPostData("configState", isOpen ? 1 : 0);
        asyncRequestBoolean(params, listener);
    }

    public void getBirdIdentityAbility(String devId, ResultListener<ProductAbilityVO> listener) {
        ThingApiParams params = new ApiParams(API_PRODUCT_ABILITY_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // Despite the method's name, the code sent is animal_identify.
        params.putPostData("abilityCode", ABILITY_ANIMAL_IDENTIFY);
        asyncRequest(params, ProductAbilityVO.class, listener);
    }

    /** Where to put a picture of the camera for the cloud's AI (biz), for the request requestNo. */
    public void getUploadSign(String devId, String requestNo, java.io.File file, String contentType, String biz,
                              ResultListener<com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean> listener) {
        ThingApiParams params = new ApiParams(API_AI_UPLOAD_SIGN_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("requestNo", requestNo);
        // Only the file's name goes with the request, not its bytes, and file must be non-null
        // because getName is called on it.
        params.putPostData("fileName", file.getName());
        params.putPostData("contentType", contentType);
        params.putPostData("bizType", biz);
        asyncRequest(params, com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean.class, listener);
    }
}
