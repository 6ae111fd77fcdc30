/*
 * Wraps one device entry: an id type, id string and extra at tags 0 to 2, a nested AIDeviceInfo at
 * tag 3 and a platform type at tag 4, all optional on read. AIPushDeviceInfoResp carries a list of
 * these.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIPushDeviceInfo extends JceStruct
{

	public AIPushDeviceInfo()
	{
		eIdType = 0;
		strId = "";
		strIdExtra = "";
		// devInfo starts null, so a default instance writes no tag 3.
		devInfo = null;
		ePlatformType = 0;
	}

	public void readFrom(JceInputStream _is)
	{
		eIdType = _is.read(eIdType, 0, false);
		strId = _is.readString(1, false);
		strIdExtra = _is.readString(2, false);
		// cache_devInfo is passed only as a type prototype, so the stream builds tag 3 as an
		// AIDeviceInfo, which the cast depends on.
		devInfo = (SmartService.AIDeviceInfo) _is.read(cache_devInfo, 3, false);
		ePlatformType = _is.read(ePlatformType, 4, false);
	}
	
	public void writeTo(JceOutputStream _os)
	{
		_os.write(eIdType, 0);

		if (null != strId) {
			_os.write(strId, 1);
		}

		if (null != strIdExtra) {
			_os.write(strIdExtra, 2);
		}

		if (null != devInfo) {
			_os.write(devInfo, 3);
		}

		_os.write(ePlatformType, 4);

	}

	public int eIdType;

	public String strId;

	public String strIdExtra;

	public AIDeviceInfo devInfo;

	public int ePlatformType;

	static int cache_eIdType;
	static AIDeviceInfo cache_devInfo = new AIDeviceInfo();
	static int cache_ePlatformType = 0;

	public AIPushDeviceInfo(int eIdType, String strId, String strIdExtra, AIDeviceInfo devInfo, 
			int ePlatformType) {
		super();
		this.eIdType = eIdType;
		this.strId = strId;
		this.strIdExtra = strIdExtra;
		this.devInfo = devInfo;
		this.ePlatformType = ePlatformType;
	}

	
	
}
