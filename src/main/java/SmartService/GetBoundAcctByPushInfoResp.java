/*
 * Response struct returning a code, a message and bound account info at optional tags 0, 1 and 2.
 * The null checks in writeTo mirror the optional reads, so an absent account simply omits tag 2.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBoundAcctByPushInfoResp extends JceStruct {

    public int retCode = 0;
    public String errMsg = "";
    public AIAcctInfo acctInfo = null;

    public GetBoundAcctByPushInfoResp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        retCode = _is.read(retCode, 0, false);
        errMsg = _is.readString(1, false);
        acctInfo = (AIAcctInfo) _is.read(cacheAcctInfo, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retCode, 0);
        if (null != errMsg) {
            _os.write(errMsg, 1);
        }
        if (null != acctInfo) {
            _os.write(acctInfo, 2);
        }
    }

    public GetBoundAcctByPushInfoResp(int retCode, String errMsg, AIAcctInfo acctInfo) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.acctInfo = acctInfo;
    }

    /**
     * Empty AIAcctInfo used as the type template when decoding tag 2, built once in the static
     * block below.
     */
    static AIAcctInfo cacheAcctInfo;

    static {
        cacheAcctInfo = new AIAcctInfo();
    }

}
