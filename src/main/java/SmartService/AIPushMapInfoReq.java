/*
 * A request tying an account to a device, carrying ten tagged fields. Tags 0 to 2 hold the account
 * type, id and app id, tags 3 and 4 the platform type and guid, and tags 5 to 7 the device id
 * type, id and extra. A nested AIDeviceInfo sits at tag 8 and a bind state at tag 9. Every field
 * is optional on read. writeTo always writes the four ints, skips null strings and a null devInfo,
 * and keeps the ascending tag order readFrom uses.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIPushMapInfoReq extends JceStruct {
	public AIPushMapInfoReq() {
		eAcctType = 0;
		strAcctId = "";
		strAcctAppId = "";
		// The platform type defaults to 1, while AIPushDeviceInfo starts it at 0, so a default
		// request and a default device entry differ in this field.
		ePlatformType = 1;
		strGuid = "";
		eIdType = 0;
		strId = "";
		strIdExtra = "";
		devInfo = null;
		eBindState = 0;
	}

	public void readFrom(JceInputStream _is) {
		eAcctType = _is.read(eAcctType, 0, false);
		strAcctId = _is.readString(1, false);
		strAcctAppId = _is.readString(2, false);
		ePlatformType = _is.read(ePlatformType, 3, false);
		strGuid = _is.readString(4, false);
		eIdType = _is.read(eIdType, 5, false);
		strId = _is.readString(6, false);
		strIdExtra = _is.readString(7, false);
		// cache_devInfo only tells the stream to build an AIDeviceInfo for tag 8; its own contents
		// are not what gets returned as the result.
		devInfo = (SmartService.AIDeviceInfo) _is.read(cache_devInfo, 8, false);
		eBindState = _is.read(eBindState, 9, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(eAcctType, 0);

		if (null != strAcctId) {
			_os.write(strAcctId, 1);
		}

		if (null != strAcctAppId) {
			_os.write(strAcctAppId, 2);
		}

		_os.write(ePlatformType, 3);

		if (null != strGuid) {
			_os.write(strGuid, 4);
		}

		_os.write(eIdType, 5);

		if (null != strId) {
			_os.write(strId, 6);
		}

		if (null != strIdExtra) {
			_os.write(strIdExtra, 7);
		}

		if (null != devInfo) {
			_os.write(devInfo, 8);
		}

		// eBindState is written even when 0, so tag 9 is always present in the output of this
		// writer.
		_os.write(eBindState, 9);

	}

	public int eAcctType;

	public String strAcctId;

	public String strAcctAppId;

	public int ePlatformType;

	public String strGuid;

	public int eIdType;

	public String strId;

	public String strIdExtra;

	public AIDeviceInfo devInfo;

	public int eBindState;

	static AIDeviceInfo cache_devInfo = new AIDeviceInfo();
	static int cache_eBindState = 0;
	static int cache_ePlatformType;
	static int cache_eIdType;
	static int cache_eAcctType;

	public AIPushMapInfoReq(int eAcctType, String strAcctId, String strAcctAppId, int ePlatformType, String strGuid,
			int eIdType, String strId, String strIdExtra, AIDeviceInfo devInfo, int eBindState) {
		super();
		this.eAcctType = eAcctType;
		this.strAcctId = strAcctId;
		this.strAcctAppId = strAcctAppId;
		this.ePlatformType = ePlatformType;
		this.strGuid = strGuid;
		this.eIdType = eIdType;
		this.strId = strId;
		this.strIdExtra = strIdExtra;
		this.devInfo = devInfo;
		this.eBindState = eBindState;
	}
	

}
