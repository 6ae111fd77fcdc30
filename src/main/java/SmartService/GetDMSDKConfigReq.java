/*
 * Request struct carrying an app key as optional tag 0; writeTo omits the tag when the key is
 * null, and readFrom accepts a stream without it.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取dm sdk配置 请求参数
 */

public final class GetDMSDKConfigReq extends JceStruct {

    public String strAppKey = "";

    public GetDMSDKConfigReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        strAppKey = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != strAppKey) {
            _os.write(strAppKey, 0);
        }
    }

    public GetDMSDKConfigReq(String strAppKey) {
        this.strAppKey = strAppKey;
    }

}
