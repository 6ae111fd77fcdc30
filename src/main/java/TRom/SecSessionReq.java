/*
 * Models a session request that bundles an optional RomBaseInfo with the app name, a GUID, the app
 * public-key version and an encrypted key, as Jce tags 0 to 4. Only the nested struct at tag 0 is
 * optional: writeTo skips it when null and readFrom accepts its absence. Tags 1 to 4 are always
 * written and must be present when read. The static cache fields are lazily built templates shared
 * by all instances, and every field is set through its setter.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecSessionReq extends JceStruct implements Cloneable {
	/**
	 * Template instance that tells the reader tag 0 holds a RomBaseInfo; it is created on the
	 * first readFrom and reused afterwards.
	 */
	static RomBaseInfo cache_stRomBaseInfo;
	public RomBaseInfo stRomBaseInfo = null;
	public String sApp = "";
	static byte[] cache_vtGuid;
	public byte[] vtGuid = null;
	/**
	 * Defaults to 1, which writeTo sends unless a caller sets another version.
	 */
	public int iAppPubKeyVer = 1;
	static byte[] cache_vtEncryptedActiveKey;
	public byte[] vtEncryptedActiveKey = null;

	/**
	 * Re-applies the field initialisers through the setters, leaving a null RomBaseInfo, an empty
	 * app name, null arrays and version 1.
	 */
	public SecSessionReq() {
		this.setStRomBaseInfo(this.stRomBaseInfo);
		this.setSApp(this.sApp);
		this.setVtGuid(this.vtGuid);
		this.setIAppPubKeyVer(this.iAppPubKeyVer);
		this.setVtEncryptedActiveKey(this.vtEncryptedActiveKey);
	}

	public SecSessionReq(RomBaseInfo stRomBaseInfo, String sApp, byte[] vtGuid, int iAppPubKeyVer,
			byte[] vtEncryptedActiveKey) {
		this.setStRomBaseInfo(stRomBaseInfo);
		this.setSApp(sApp);
		this.setVtGuid(vtGuid);
		this.setIAppPubKeyVer(iAppPubKeyVer);
		this.setVtEncryptedActiveKey(vtEncryptedActiveKey);
	}

	public RomBaseInfo getStRomBaseInfo() {
		return this.stRomBaseInfo;
	}

	public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
	}

	public String getSApp() {
		return this.sApp;
	}

	public void setSApp(String sApp) {
		this.sApp = sApp;
	}

	public byte[] getVtGuid() {
		return this.vtGuid;
	}

	public void setVtGuid(byte[] vtGuid) {
		this.vtGuid = vtGuid;
	}

	public int getIAppPubKeyVer() {
		return this.iAppPubKeyVer;
	}

	public void setIAppPubKeyVer(int iAppPubKeyVer) {
		this.iAppPubKeyVer = iAppPubKeyVer;
	}

	public byte[] getVtEncryptedActiveKey() {
		return this.vtEncryptedActiveKey;
	}

	public void setVtEncryptedActiveKey(byte[] vtEncryptedActiveKey) {
		this.vtEncryptedActiveKey = vtEncryptedActiveKey;
	}

	public String className() {
		return "TRom.SecSessionReq";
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
		_ds.display(this.stRomBaseInfo, "stRomBaseInfo");
		_ds.display(this.sApp, "sApp");
		_ds.display(this.vtGuid, "vtGuid");
		_ds.display(this.iAppPubKeyVer, "iAppPubKeyVer");
		_ds.display(this.vtEncryptedActiveKey, "vtEncryptedActiveKey");
	}

	public String fullClassName() {
		return "TRom.SecSessionReq";
	}

	public boolean equals(Object o) {
		if (!(o instanceof SecSessionReq)) {
			return false;
		} else {
			SecSessionReq t = (SecSessionReq) o;
			return JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo) && JceUtil.equals(this.sApp, t.sApp)
					&& JceUtil.equals(this.vtGuid, t.vtGuid) && JceUtil.equals(this.iAppPubKeyVer, t.iAppPubKeyVer)
					&& JceUtil.equals(this.vtEncryptedActiveKey, t.vtEncryptedActiveKey);
		}
	}

	/**
	 * Every instance hashes to 0 after a stack trace is printed, while equals compares all five
	 * fields.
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
	 * A null RomBaseInfo is left out entirely, which the optional read of tag 0 in readFrom
	 * accepts; the remaining write calls run regardless of their values.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.stRomBaseInfo) {
			_os.write(this.stRomBaseInfo, 0);
		}

		_os.write(this.sApp, 1);
		_os.write(this.vtGuid, 2);
		_os.write(this.iAppPubKeyVer, 3);
		_os.write(this.vtEncryptedActiveKey, 4);
	}

	public void readFrom(JceInputStream _is) {
		if (cache_stRomBaseInfo == null) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}

		// Nested decoding follows RomBaseInfo's own readFrom rules, so whenever tag 0 is present,
		// its inner tags 0 and 1 must be present too.
		this.setStRomBaseInfo((RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false));
		this.setSApp(_is.readString(1, true));
		if (cache_vtGuid == null) {
			cache_vtGuid = new byte[1];
			byte index = 0;
			cache_vtGuid[index] = 0;
		}

		this.setVtGuid(_is.read(cache_vtGuid, 2, true));
		// This read is required, so the default of 1 is never kept when the tag is missing;
		// decoding fails instead.
		this.setIAppPubKeyVer(_is.read(this.iAppPubKeyVer, 3, true));
		if (cache_vtEncryptedActiveKey == null) {
			cache_vtEncryptedActiveKey = new byte[1];
			byte index = 0;
			cache_vtEncryptedActiveKey[index] = 0;
		}

		this.setVtEncryptedActiveKey(_is.read(cache_vtEncryptedActiveKey, 4, true));
	}
}
