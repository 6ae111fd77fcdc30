/*
 * Carries device and ROM identity fields as a Jce struct, tagged 0 through 8 on the wire. writeTo
 * emits the fields in tag order and skips the optional ones that are null. readFrom decodes the
 * same tags, requiring only tags 0 and 1 and falling back for the rest. The static cache fields
 * are shared, lazily built templates that tell the input stream which element types to decode.
 * equals, display and displaySimple each walk all nine fields in that same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class RomBaseInfo extends JceStruct implements Cloneable {
	/**
	 * Shared one-element template that tells the stream reader tag 0 holds a byte array; it is
	 * built on the first readFrom call.
	 */
	static byte[] cache_vGUID;
	public byte[] vGUID = null;
	public String sQUA = "";
	public String sIMEI = "";
	public String sQIMEI = "";
	public String sLC = "";
	public long iRomId = 0L;
	public String sPackName = "";
	static int cache_eExtDataType;
	public int eExtDataType;
	/**
	 * Shared template holding a single empty-string entry, so the reader decodes tag 8 as a
	 * string-to-string map.
	 */
	static Map<String, String> cache_mExtData;
	public Map<String, String> mExtData;

	/**
	 * Starts with the phone device-type value and no extension map, so writeTo skips tag 8 until a
	 * map is set.
	 */
	public RomBaseInfo() {
		this.eExtDataType = E_ROM_DEVICE_TYPE.ERDT_PHONE.value();
		this.mExtData = null;
	}

	/**
	 * Stores every argument as given, including nulls; writeTo later leaves out a null optional
	 * string or map, while vGUID and sQUA are written regardless.
	 */
	public RomBaseInfo(byte[] vGUID, String sQUA, String sIMEI, String sQIMEI, String sLC, long iRomId,
			String sPackName, int eExtDataType, Map<String, String> mExtData) {
		this.eExtDataType = E_ROM_DEVICE_TYPE.ERDT_PHONE.value();
		this.vGUID = vGUID;
		this.sQUA = sQUA;
		this.sIMEI = sIMEI;
		this.sQIMEI = sQIMEI;
		this.sLC = sLC;
		this.iRomId = iRomId;
		this.sPackName = sPackName;
		this.eExtDataType = eExtDataType;
		this.mExtData = mExtData;
	}

	public byte[] getVGUID() {
		return this.vGUID;
	}

	public void setVGUID(byte[] vGUID) {
		this.vGUID = vGUID;
	}

	public String getSQUA() {
		return this.sQUA;
	}

	public void setSQUA(String sQUA) {
		this.sQUA = sQUA;
	}

	public String getSIMEI() {
		return this.sIMEI;
	}

	public void setSIMEI(String sIMEI) {
		this.sIMEI = sIMEI;
	}

	public String getSQIMEI() {
		return this.sQIMEI;
	}

	public void setSQIMEI(String sQIMEI) {
		this.sQIMEI = sQIMEI;
	}

	public String getSLC() {
		return this.sLC;
	}

	public void setSLC(String sLC) {
		this.sLC = sLC;
	}

	public long getIRomId() {
		return this.iRomId;
	}

	public void setIRomId(long iRomId) {
		this.iRomId = iRomId;
	}

	public String getSPackName() {
		return this.sPackName;
	}

	public void setSPackName(String sPackName) {
		this.sPackName = sPackName;
	}

	public int getEExtDataType() {
		return this.eExtDataType;
	}

	public void setEExtDataType(int eExtDataType) {
		this.eExtDataType = eExtDataType;
	}

	public Map<String, String> getMExtData() {
		return this.mExtData;
	}

	public void setMExtData(Map<String, String> mExtData) {
		this.mExtData = mExtData;
	}

	public String className() {
		return "TRom.RomBaseInfo";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}

		return o;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vGUID, "vGUID");
		_ds.display(this.sQUA, "sQUA");
		_ds.display(this.sIMEI, "sIMEI");
		_ds.display(this.sQIMEI, "sQIMEI");
		_ds.display(this.sLC, "sLC");
		_ds.display(this.iRomId, "iRomId");
		_ds.display(this.sPackName, "sPackName");
		_ds.display(this.eExtDataType, "eExtDataType");
		_ds.display(this.mExtData, "mExtData");
	}

	public String fullClassName() {
		return "TRom.RomBaseInfo";
	}

	public boolean equals(Object o) {
		if (!(o instanceof RomBaseInfo)) {
			return false;
		} else {
			RomBaseInfo t = (RomBaseInfo) o;
			return JceUtil.equals(this.vGUID, t.vGUID) && JceUtil.equals(this.sQUA, t.sQUA)
					&& JceUtil.equals(this.sIMEI, t.sIMEI) && JceUtil.equals(this.sQIMEI, t.sQIMEI)
					&& JceUtil.equals(this.sLC, t.sLC) && JceUtil.equals(this.iRomId, t.iRomId)
					&& JceUtil.equals(this.sPackName, t.sPackName) && JceUtil.equals(this.eExtDataType, t.eExtDataType)
					&& JceUtil.equals(this.mExtData, t.mExtData);
		}
	}

	/**
	 * Every instance hashes to 0 after a stack trace is printed, so hash-based collections put all
	 * instances in one bucket, while equals still compares all nine fields.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Prints the values without field names, each followed by a separator because of the true
	 * flag, except the last field, mExtData, which is passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vGUID, true);
		_ds.displaySimple(this.sQUA, true);
		_ds.displaySimple(this.sIMEI, true);
		_ds.displaySimple(this.sQIMEI, true);
		_ds.displaySimple(this.sLC, true);
		_ds.displaySimple(this.iRomId, true);
		_ds.displaySimple(this.sPackName, true);
		_ds.displaySimple(this.eExtDataType, true);
		_ds.displaySimple(this.mExtData, false);
	}

	public void writeTo(JceOutputStream _os) {
		// Tags 0 and 1 are written unconditionally because readFrom treats them as required; the
		// other strings and the map are guarded by null checks.
		_os.write(this.vGUID, 0);
		_os.write(this.sQUA, 1);
		if (null != this.sIMEI) {
			_os.write(this.sIMEI, 2);
		}

		if (null != this.sQIMEI) {
			_os.write(this.sQIMEI, 3);
		}

		if (null != this.sLC) {
			_os.write(this.sLC, 4);
		}

		// Primitive fields have no null state, so tags 5 and 7 are always written, with 0 and the
		// phone type as their defaults.
		_os.write(this.iRomId, 5);
		if (null != this.sPackName) {
			_os.write(this.sPackName, 6);
		}

		_os.write(this.eExtDataType, 7);
		if (null != this.mExtData) {
			_os.write(this.mExtData, 8);
		}

	}

	public void readFrom(JceInputStream _is) {
		// The template array is created once and reused by later calls on any instance.
		if (cache_vGUID == null) {
			cache_vGUID = new byte[1];
			byte index = 0;
			cache_vGUID[index] = 0;
		}

		// These are required reads: a stream lacking tag 0 or tag 1 makes the reader fail rather
		// than keep the defaults.
		this.vGUID = _is.read(cache_vGUID, 0, true);
		this.sQUA = _is.readString(1, true);
		// Optional strings take whatever readString returns for an absent tag, replacing the
		// empty-string defaults.
		this.sIMEI = _is.readString(2, false);
		this.sQIMEI = _is.readString(3, false);
		this.sLC = _is.readString(4, false);
		// Passing the current value means an absent tag leaves iRomId unchanged, and the same
		// holds for eExtDataType; for example, a fresh instance keeps 0 and the phone type.
		this.iRomId = _is.read(this.iRomId, 5, false);
		this.sPackName = _is.readString(6, false);
		this.eExtDataType = _is.read(this.eExtDataType, 7, false);
		if (cache_mExtData == null) {
			cache_mExtData = new HashMap();
			String key = "";
			String value = "";
			cache_mExtData.put(key, value);
		}

		// The reader returns an untyped map, which is cast here; its entries follow the
		// string-to-string template.
		this.mExtData = (Map) _is.read(cache_mExtData, 8, false);
	}
}
