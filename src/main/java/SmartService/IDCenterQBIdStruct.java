/*
 * Writes and reads one optional string on tag 0; a null value writes no tag, and a missing tag
 * does not fail the read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The voice-service (QB) id of an account (tag 0).
 */
public final class IDCenterQBIdStruct extends JceStruct {
    public String sQBId = "";

    public void writeTo(JceOutputStream _os) {
        if (sQBId != null) _os.write(sQBId, 0);
    }

    public void readFrom(JceInputStream _is) {
        sQBId = _is.readString(0, false);
    }
}
