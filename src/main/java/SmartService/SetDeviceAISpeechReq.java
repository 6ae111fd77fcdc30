/*
 * Request that sets speech settings for a device identified by product ID and DSN, with an account
 * block and TTS settings nested as JCE structs. Fields sit at tags 0 to 4. Each is read as
 * optional and written only when non-null, so any field left null is simply missing from the
 * encoded form. The two static cache_ instances are type prototypes for decoding the nested
 * structs.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDeviceAISpeechReq extends JceStruct {

	public String strProductID = "";
	public String strDSN = "";
	public TVSOCMSAcctBaseInfo userAcctInfo = null;
	public String strSpeechID = "";
	public TTSConfigs ttsConfigs = null;

	public SetDeviceAISpeechReq() {
	}

	public SetDeviceAISpeechReq(String strProductID, String strDSN, TVSOCMSAcctBaseInfo userAcctInfo, String strSpeechID, TTSConfigs ttsConfigs) {
		this.strProductID = strProductID;
		this.strDSN = strDSN;
		this.userAcctInfo = userAcctInfo;
		this.strSpeechID = strSpeechID;
		this.ttsConfigs = ttsConfigs;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		strProductID = ois.readString(0, false);

		strDSN = ois.readString(1, false);

		// The cached instance tells the reader which struct to build for tag 2. Every decode
		// passes it, so it must not hold per-request data.
		userAcctInfo = (TVSOCMSAcctBaseInfo)ois.read(cache_userAcctInfo, 2, false);

		strSpeechID = ois.readString(3, false);

		ttsConfigs = (TTSConfigs)ois.read(cache_ttsConfigs, 4, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		if (null != strProductID) {
			oos.write(strProductID, 0);
		}

		if (null != strDSN) {
			oos.write(strDSN, 1);
		}

		if (null != userAcctInfo) {
			oos.write(userAcctInfo, 2);
		}

		if (null != strSpeechID) {
			oos.write(strSpeechID, 3);
		}

		if (null != ttsConfigs) {
			// TTSConfigs writes both of its tags without checks, so a non-null ttsConfigs always
			// sends speed and volume, even while they are still -1.
			oos.write(ttsConfigs, 4);
		}
	}

	static TVSOCMSAcctBaseInfo cache_userAcctInfo = new TVSOCMSAcctBaseInfo();
	static TTSConfigs cache_ttsConfigs = new TTSConfigs();
}
