/*
 * Describes one speech option with four strings at tags 0 to 3 and two ints, speed at tag 4 and
 * volume at tag 5, all optional on read. writeTo keeps the same tag order, skips null strings and
 * always writes both ints.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AISpeechItem extends JceStruct
{

	public AISpeechItem()
	{
		strSpeechID = "";

		strSpeechName = "";

		strSpeechEnum = "";

		strIsDefaultOption = "";

		iSpeed = 0;

		iVolume = 0;
	}

	public void readFrom(JceInputStream _is)
	{
		strSpeechID = _is.readString(0, false);

		strSpeechName = _is.readString(1, false);

		strSpeechEnum = _is.readString(2, false);

		strIsDefaultOption = _is.readString(3, false);

		// Passing iSpeed as the fallback keeps its prior value when tag 4 is absent, which is 0
		// after the default constructor; iVolume at tag 5 works the same way.
		iSpeed = _is.read(iSpeed, 4, false);

		iVolume = _is.read(iVolume, 5, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != strSpeechID) {
			_os.write(strSpeechID, 0);
		}

		if (null != strSpeechName) {
			_os.write(strSpeechName, 1);
		}

		if (null != strSpeechEnum) {
			_os.write(strSpeechEnum, 2);
		}

		if (null != strIsDefaultOption) {
			_os.write(strIsDefaultOption, 3);
		}

		_os.write(iSpeed, 4);

		_os.write(iVolume, 5);
	}

	public String strSpeechID;

	public String strSpeechName;

	public String strSpeechEnum;

	public String strIsDefaultOption;

	public int iSpeed;

	public int iVolume;
	public AISpeechItem(String strSpeechID, String strSpeechName, String strSpeechEnum, String strIsDefaultOption,
			int iSpeed, int iVolume)
	{
		this.strSpeechID = strSpeechID;
		this.strSpeechName = strSpeechName;
		this.strSpeechEnum = strSpeechEnum;
		this.strIsDefaultOption = strIsDefaultOption;
		this.iSpeed = iSpeed;
		this.iVolume = iVolume;
	}
}
