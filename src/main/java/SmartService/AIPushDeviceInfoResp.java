/*
 * A response holding a result code and message, both required on read and always written, plus an
 * optional list of AIPushDeviceInfo entries at tag 2 that is written only when non-null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AIPushDeviceInfoResp extends JceStruct
{

	public AIPushDeviceInfoResp()
	{
		retCode = 0;

		errMsg = "";

		devInfoList = null;
	}

	public void readFrom(JceInputStream _is)
	{
		retCode = _is.read(retCode, 0, true);

		errMsg = _is.readString(1, true);

		// The list is optional, so a response without tag 2 still decodes; the cast to the element
		// type is unchecked.
		devInfoList = (ArrayList<SmartService.AIPushDeviceInfo>) _is.read(cache_devInfoList, 2, false);

	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(retCode, 0);

		_os.write(errMsg, 1);

		if (null != devInfoList) {
			_os.write(devInfoList, 2);
		}

	}

	public int retCode;

	public String errMsg;

	public ArrayList<AIPushDeviceInfo> devInfoList;

	static ArrayList<AIPushDeviceInfo> cache_devInfoList;

	 /**
	  * The single default element is the prototype from which readFrom learns to decode each entry
	  * of tag 2 as an AIPushDeviceInfo.
	  */
	 static 
	    {
	      cache_devInfoList = new ArrayList<AIPushDeviceInfo>();   
	         
			AIPushDeviceInfo info = new AIPushDeviceInfo();

			cache_devInfoList.add(info);
	      
	    }
	public AIPushDeviceInfoResp(int retCode, String errMsg, ArrayList<AIPushDeviceInfo> devInfoList) {
		super();
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.devInfoList = devInfoList;
	}

	
	
}
