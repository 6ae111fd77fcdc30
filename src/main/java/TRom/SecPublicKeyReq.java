package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Carried by SecurityStubAndroid's calls; no compiled code reads a field of it, so it holds none.
 */
public final class SecPublicKeyReq extends JceStruct {
    public void writeTo(JceOutputStream _os) {
    }

    public void readFrom(JceInputStream _is) {
    }
}
