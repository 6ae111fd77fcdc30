/*
 * Holds a public-key response made of the key text, its version number and a signature byte array,
 * encoded as Jce tags 1 to 3. writeTo writes all three unconditionally and readFrom requires all
 * three, so a round trip needs every field present. Both constructors route values through the
 * setters, and readFrom does the same.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecPublicKeyRsp extends JceStruct implements Cloneable {
	public String sPublicKey = "";
	public int iPubKeyVer = 0;
	/**
	 * Shared one-element template telling the reader that tag 3 is a byte array; it is built
	 * lazily on the first readFrom.
	 */
	static byte[] cache_vtMd5Signature;
	public byte[] vtMd5Signature = null;

	/**
	 * Passes the field initialisers back through the setters, so a new instance holds an empty
	 * key, version 0 and a null signature.
	 */
	public SecPublicKeyRsp() {
		this.setSPublicKey(this.sPublicKey);
		this.setIPubKeyVer(this.iPubKeyVer);
		this.setVtMd5Signature(this.vtMd5Signature);
	}

	public SecPublicKeyRsp(String sPublicKey, int iPubKeyVer, byte[] vtMd5Signature) {
		this.setSPublicKey(sPublicKey);
		this.setIPubKeyVer(iPubKeyVer);
		this.setVtMd5Signature(vtMd5Signature);
	}

	public String getSPublicKey() {
		return this.sPublicKey;
	}

	public void setSPublicKey(String sPublicKey) {
		this.sPublicKey = sPublicKey;
	}

	public int getIPubKeyVer() {
		return this.iPubKeyVer;
	}

	public void setIPubKeyVer(int iPubKeyVer) {
		this.iPubKeyVer = iPubKeyVer;
	}

	public byte[] getVtMd5Signature() {
		return this.vtMd5Signature;
	}

	public void setVtMd5Signature(byte[] vtMd5Signature) {
		this.vtMd5Signature = vtMd5Signature;
	}

	public String className() {
		return "TRom.SecPublicKeyRsp";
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
		_ds.display(this.sPublicKey, "sPublicKey");
		_ds.display(this.iPubKeyVer, "iPubKeyVer");
		_ds.display(this.vtMd5Signature, "vtMd5Signature");
	}

	public String fullClassName() {
		return "TRom.SecPublicKeyRsp";
	}

	public boolean equals(Object o) {
		if (!(o instanceof SecPublicKeyRsp)) {
			return false;
		} else {
			SecPublicKeyRsp t = (SecPublicKeyRsp) o;
			return JceUtil.equals(this.sPublicKey, t.sPublicKey) && JceUtil.equals(this.iPubKeyVer, t.iPubKeyVer)
					&& JceUtil.equals(this.vtMd5Signature, t.vtMd5Signature);
		}
	}

	/**
	 * Returns 0 for every instance after printing a stack trace, while equals compares all three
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

	public void writeTo(JceOutputStream _os) {
		// No tag 0 is used; numbering starts at 1 and must match the tags read in readFrom.
		_os.write(this.sPublicKey, 1);
		_os.write(this.iPubKeyVer, 2);
		_os.write(this.vtMd5Signature, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.setSPublicKey(_is.readString(1, true));
		// The current version is passed only to select the int reader; because the tag is
		// required, a missing tag fails instead of keeping that value.
		this.setIPubKeyVer(_is.read(this.iPubKeyVer, 2, true));
		if (cache_vtMd5Signature == null) {
			cache_vtMd5Signature = new byte[1];
			byte index = 0;
			cache_vtMd5Signature[index] = 0;
		}

		this.setVtMd5Signature(_is.read(cache_vtMd5Signature, 3, true));
	}
}
