/*
 * Pairs an ID string with an int type code, both required at tags 0 and 1, so writeTo emits them
 * unconditionally and readFrom fails on a stream lacking either.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IDCenterIdStruct extends JceStruct {

    static int cacheEType;

    public String sId = "";
    public int eType = 0;

    public IDCenterIdStruct() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sId = _is.readString(0, true);
        eType = _is.read(eType, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(sId, 0);
        _os.write(eType, 1);
    }

    public IDCenterIdStruct(String sId, int eType) {
        this.sId = sId;
        this.eType = eType;
    }

}
