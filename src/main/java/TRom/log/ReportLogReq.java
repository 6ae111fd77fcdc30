/*
 * Holds one request record as a JCE struct: a RomBaseInfo, a business name, an int error code, an
 * error message and a raw byte payload. writeTo encodes these at tags 0 to 4, and readFrom decodes
 * the same tags in the same order. Every tag is optional on the wire, so writeTo skips null
 * references and readFrom accepts input lacking any of them. display, displaySimple and equals
 * each walk the same five fields in tag order.
 */
package TRom.log;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReportLogReq extends JceStruct implements Cloneable {
	/**
	 * Type prototypes handed to the stream when reading tags 0 and 4. Each is created lazily on
	 * the first readFrom and then kept for the life of the class.
	 */
	static RomBaseInfo cache_stRomBaseInfo;
	static byte[] cache_vData;

	public ReportLogReq() {
		this.stRomBaseInfo = null;
		// A new instance starts with the business name "default" rather than an empty string, so
		// tag 1 is written with that value unless a caller replaces it.
		this.sBussName = "default";
		this.iErrCode = 0;
		this.sErrMsg = "";
		this.vData = null;
	}

	public String className() {
		return "TRom.ReportLogReq";
	}

	public int getIErrCode() {
		return this.iErrCode;
	}

	public String getSBussName() {
		return this.sBussName;
	}

	public String getSErrMsg() {
		return this.sErrMsg;
	}

	public RomBaseInfo getStRomBaseInfo() {
		return this.stRomBaseInfo;
	}

	public byte[] getVData() {
		return this.vData;
	}

	public void setIErrCode(int iErrCode) {
		this.iErrCode = iErrCode;
	}

	public void setSBussName(String sBussName) {
		this.sBussName = sBussName;
	}

	public void setSErrMsg(String sErrMsg) {
		this.sErrMsg = sErrMsg;
	}

	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
	}

	public void setVData(byte[] vData) {
		this.vData = vData;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String fullClassName() {
		return "TRom.ReportLogReq";
	}

	public int hashCode() {
		try {
			throw (new Exception("Need define key first!"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer displayer = new JceDisplayer(_os, _level);
		displayer.display(this.stRomBaseInfo, "stRomBaseInfo");
		displayer.display(this.sBussName, "sBussName");
		displayer.display(this.iErrCode, "iErrCode");
		displayer.display(this.sErrMsg, "sErrMsg");
		displayer.display(this.vData, "vData");
	}

	/**
	 * The boolean passed is true for each field except the last one, vData.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer displayer = new JceDisplayer(_os, _level);
		displayer.displaySimple(this.stRomBaseInfo, true);
		displayer.displaySimple(this.sBussName, true);
		displayer.displaySimple(this.iErrCode, true);
		displayer.displaySimple(this.sErrMsg, true);
		displayer.displaySimple(this.vData, false);
	}

	public boolean equals(Object o) {
		if (!(o instanceof ReportLogReq)) {
			return false;
		}
		ReportLogReq other = (ReportLogReq) o;
		return (JceUtil.equals(this.stRomBaseInfo, other.stRomBaseInfo))
				&& (JceUtil.equals(this.sBussName, other.sBussName))
				&& (JceUtil.equals(this.iErrCode, other.iErrCode))
				&& (JceUtil.equals(this.sErrMsg, other.sErrMsg))
				&& (JceUtil.equals(this.vData, other.vData));
	}

	public void readFrom(JceInputStream stream) {
		if (cache_stRomBaseInfo == null) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = ((RomBaseInfo) stream.read(cache_stRomBaseInfo, 0, false));
		this.sBussName = stream.readString(1, false);
		// The current iErrCode is passed as the default, so input without tag 2 leaves the field
		// unchanged (0 after the no-arg constructor).
		this.iErrCode = stream.read(this.iErrCode, 2, false);
		this.sErrMsg = stream.readString(3, false);
		// The one-element byte array only tells the stream that tag 4 holds bytes. It is built
		// once and reused by every later readFrom.
		if (cache_vData == null) {
			cache_vData = new byte[1];
			byte[] cacheData = cache_vData;
			cacheData[0] = 0;
		}
		this.vData = stream.read(cache_vData, 4, false);
	}

	/**
	 * iErrCode is written unconditionally because an int cannot be null. Any null reference field
	 * is left out, and readFrom treats the missing tag as optional.
	 */
	public void writeTo(JceOutputStream stream) {
		if (this.stRomBaseInfo != null) {
			stream.write(this.stRomBaseInfo, 0);
		}
		if (this.sBussName != null) {
			stream.write(this.sBussName, 1);
		}
		stream.write(this.iErrCode, 2);
		if (this.sErrMsg != null) {
			stream.write(this.sErrMsg, 3);
		}
		if (this.vData != null) {
			stream.write(this.vData, 4);
		}
	}

	public ReportLogReq(RomBaseInfo stRomBaseInfo, String sBussName, int iErrCode, String sErrMsg,
			byte[] vData) {
		this.stRomBaseInfo = stRomBaseInfo;
		this.sBussName = sBussName;
		this.iErrCode = iErrCode;
		this.sErrMsg = sErrMsg;
		this.vData = vData;
	}

	public RomBaseInfo stRomBaseInfo;
	public String sBussName;
	public int iErrCode;
	public String sErrMsg;
	public byte[] vData;
}
