/*
 * Speech output settings, with speed at tag 0 and volume at tag 1; both are primitives, always
 * written and optional on read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TTSConfigs extends JceStruct {

	public int iSpeed = -1;
	public int iVolume = -1;

	public TTSConfigs() {
	}

	public TTSConfigs(int iSpeed, int iVolume) {
		this.iSpeed = iSpeed;
		this.iVolume = iVolume;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		// Each read passes the current value as the fallback, so an absent tag leaves the -1 set
		// at declaration.
		iSpeed = ois.read(iSpeed, 0, false);

		iVolume = ois.read(iVolume, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(iSpeed, 0);

		oos.write(iVolume, 1);
	}

}
