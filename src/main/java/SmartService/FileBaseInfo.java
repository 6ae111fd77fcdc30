/*
 * Carries one fragment of a file as a JCE struct: its name, raw bytes, an optional description,
 * and the fragment's position among the total fragments. readFrom and writeTo use the same tags 0
 * to 4, so a struct written by one side decodes field for field on the other. Only the description
 * may be missing from the stream.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FileBaseInfo extends JceStruct {

    public String fileName = "";
    public byte data[] = null;
    public String description = "";
    public int totalFragment = 0;
    public int curFragment = 0;

    public FileBaseInfo() {
    }

    /**
     * One-byte array passed to the reader only so that it decodes tag 1 as a byte array; its
     * content is never kept.
     */
    static byte[] cacheData = new byte[1];

    static {
        cacheData[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        fileName = _is.readString(0, true);
        data = _is.read(cacheData, 1, true);
        description = _is.readString(2, false);
        totalFragment = _is.read(totalFragment, 3, true);
        curFragment = _is.read(curFragment, 4, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(fileName, 0);
        _os.write(data, 1);
        if (null != description) {
            _os.write(description, 2);
        }
        _os.write(totalFragment, 3);
        _os.write(curFragment, 4);
    }

    public FileBaseInfo(String fileName, byte data[], String description, int totalFragment, int curFragment) {
        this.fileName = fileName;
        this.data = data;
        this.description = description;
        this.totalFragment = totalFragment;
        this.curFragment = curFragment;
    }

}
