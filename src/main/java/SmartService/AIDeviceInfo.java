/*
 * Holds one device's description as twenty-one tagged fields, tags 0 to 20: nineteen strings plus
 * two longs at tags 5 and 6. readFrom and writeTo walk the tags in the same ascending order, and
 * readFrom treats every field as optional. AIPushDeviceInfo nests it at tag 3 and AIPushMapInfoReq
 * at tag 8. Each of those classes keeps a static instance of it as the type prototype for
 * decoding.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIDeviceInfo extends JceStruct
{

	/**
	 * Starts every string as empty and both longs at 0, so a freshly built instance writes all 21
	 * tags; only fields later set to null drop out.
	 */
	public AIDeviceInfo()
	{
		strQua = "";

		strIMEI = "";

		strLC = "";

		strMAC = "";

		strQIMEI = "";
		
		enrollTime = 0;

		bindTime = 0;

		strGuid = "";

		strDeviceName = "";

		strDeviceOEMUrl = "";

		strDeviceOEM = "";

		strDeviceType = "";

		strDeviceSerial = "";

		strDeviceId = "";

		strDeviceMark = "";

		strProductID = "";

		strDSN = "";

		strDeviceExtra = "";

		strDeviceOEMToken = "";

		strDeviceBusinessExtra = "";

		strDeviceConfigInfo = "";
		
		
	}

	public void readFrom(JceInputStream _is)
	{
		// Every read passes false for required, so a stream that omits any tag still decodes; the
		// tag number, not the position in this method, picks the field.
		strQua = _is.readString(0, false);

		strIMEI = _is.readString(1, false);

		strLC = _is.readString(2, false);

		strMAC = _is.readString(3, false);

		strQIMEI = _is.readString(4, false);

		// The current value is passed as the fallback, so if tag 5 is absent enrollTime keeps what
		// it held before the call, 0 for a default-built instance; bindTime at tag 6 works the
		// same way.
		enrollTime = _is.read(enrollTime, 5, false);
		
		bindTime = _is.read(bindTime, 6, false);

		strGuid = _is.readString(7, false);

		strDeviceName = _is.readString(8, false);

		strDeviceOEMUrl = _is.readString(9, false);

		strDeviceOEM = _is.readString(10, false);

		strDeviceType = _is.readString(11, false);

		strDeviceSerial = _is.readString(12, false);

		strDeviceId = _is.readString(13, false);

		strDeviceMark = _is.readString(14, false);

		strProductID = _is.readString(15, false);

		strDSN = _is.readString(16, false);

		strDeviceExtra = _is.readString(17, false);

		strDeviceOEMToken = _is.readString(18, false);

		strDeviceBusinessExtra = _is.readString(19, false);

		strDeviceConfigInfo = _is.readString(20, false);
		
		
	}

	/**
	 * Tags here must match those in readFrom, or a round trip would put values in the wrong
	 * fields. Null strings are skipped and their tags left out, while both longs are always
	 * written; for example an instance with only strGuid null writes 20 tags, without tag 7.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != strQua) {
			_os.write(strQua, 0);
		}

		if (null != strIMEI) {
			_os.write(strIMEI, 1);
		}

		if (null != strLC) {
			_os.write(strLC, 2);
		}

		if (null != strMAC) {
			_os.write(strMAC, 3);
		}

		if (null != strQIMEI) {
			_os.write(strQIMEI, 4);
		}

		_os.write(enrollTime, 5);
		
		_os.write(bindTime, 6);

		if (null != strGuid) {
			_os.write(strGuid, 7);
		}

		if (null != strDeviceName) {
			_os.write(strDeviceName, 8);
		}

		if (null != strDeviceOEMUrl) {
			_os.write(strDeviceOEMUrl, 9);
		}

		if (null != strDeviceOEM) {
			_os.write(strDeviceOEM, 10);
		}

		if (null != strDeviceType) {
			_os.write(strDeviceType, 11);
		}

		if (null != strDeviceSerial) {
			_os.write(strDeviceSerial, 12);
		}

		if (null != strDeviceId) {
			_os.write(strDeviceId, 13);
		}

		if (null != strDeviceMark) {
			_os.write(strDeviceMark, 14);
		}

		if (null != strProductID) {
			_os.write(strProductID, 15);
		}

		if (null != strDSN) {
			_os.write(strDSN, 16);
		}

		if (null != strDeviceExtra) {
			_os.write(strDeviceExtra, 17);
		}

		if (null != strDeviceOEMToken) {
			_os.write(strDeviceOEMToken, 18);
		}

		if (null != strDeviceBusinessExtra) {
			_os.write(strDeviceBusinessExtra, 19);
		}

		if (null != strDeviceConfigInfo) {
			_os.write(strDeviceConfigInfo, 20);
		}
		
		

	}

	public String strQua;

	public String strIMEI;

	public String strLC;

	public String strMAC;

	public String strQIMEI;
	
	public long enrollTime;
	
	public long bindTime;

	public String strGuid;

	public String strDeviceName;

	public String strDeviceOEMUrl;

	public String strDeviceOEM;

	public String strDeviceType;

	public String strDeviceSerial;

	public String strDeviceId;

	public String strDeviceMark;

	public String strProductID;

	public String strDSN;

	public String strDeviceExtra;

	public String strDeviceOEMToken;

	public String strDeviceBusinessExtra;

	public String strDeviceConfigInfo;
	
	
	/**
	 * Assigns all 21 fields as given with no checks; null strings are accepted and simply drop out
	 * of writeTo.
	 */
	public AIDeviceInfo(String strQua, String strIMEI, String strLC, String strMAC, String strQIMEI, long enrollTime, long bindTime,
			String strGuid, String strDeviceName, String strDeviceOEMUrl, String strDeviceOEM, String strDeviceType,
			String strDeviceSerial, String strDeviceId, String strDeviceMark, String strProductID, String strDSN,
			String strDeviceExtra, String strDeviceOEMToken, String strDeviceBusinessExtra, String strDeviceConfigInfo) {
		super();
		this.strQua = strQua;
		this.strIMEI = strIMEI;
		this.strLC = strLC;
		this.strMAC = strMAC;
		this.strQIMEI = strQIMEI;
		this.enrollTime = enrollTime;
		this.bindTime = bindTime;
		this.strGuid = strGuid;
		this.strDeviceName = strDeviceName;
		this.strDeviceOEMUrl = strDeviceOEMUrl;
		this.strDeviceOEM = strDeviceOEM;
		this.strDeviceType = strDeviceType;
		this.strDeviceSerial = strDeviceSerial;
		this.strDeviceId = strDeviceId;
		this.strDeviceMark = strDeviceMark;
		this.strProductID = strProductID;
		this.strDSN = strDSN;
		this.strDeviceExtra = strDeviceExtra;
		this.strDeviceOEMToken = strDeviceOEMToken;
		this.strDeviceBusinessExtra = strDeviceBusinessExtra;
		this.strDeviceConfigInfo = strDeviceConfigInfo;
	}

	
}
