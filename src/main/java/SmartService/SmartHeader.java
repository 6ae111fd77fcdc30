/*
 * Header of four strings at JCE tags 0 to 3: business name, guid, bot key and bot token. Each one
 * is required on read and written with no null check.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartHeader extends JceStruct {

	public String businessName = "";
	public String guid = "";
	public String botKey = "";
	public String botToken = "";

	public SmartHeader() {
	}

	public SmartHeader(String businessName, String guid, String botKey, String botToken) {
		this.businessName = businessName;
		this.guid = guid;
		this.botKey = botKey;
		this.botToken = botToken;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		businessName = ois.readString(0, true);

		guid = ois.readString(1, true);

		botKey = ois.readString(2, true);

		botToken = ois.readString(3, true);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		// No field is null-checked before writing; the empty-string defaults from the declarations
		// give a fresh instance a value for each tag.
		oos.write(businessName, 0);

		oos.write(guid, 1);

		oos.write(botKey, 2);

		oos.write(botToken, 3);
	}

}
