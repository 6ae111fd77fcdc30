/*
 * JCE struct holding a domain string, an ip string, an int port and an ispName string. writeTo
 * puts them at tags 0 to 3, and readFrom reads the same tags with every tag optional.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DNS extends JceStruct {

	public DNS() {
		this.domain = "";
		this.ip = "";
		this.port = 0;
		this.ispName = "";
	}

	public void readFrom(JceInputStream stream) {
		this.domain = stream.readString(0, false);
		this.ip = stream.readString(1, false);
		// port passes its own value as the default, so a missing tag 2 keeps it, for example 0
		// after the no-arg constructor.
		this.port = stream.read(this.port, 2, false);
		this.ispName = stream.readString(3, false);
	}

	/**
	 * Null strings are skipped, and port is always written.
	 */
	public void writeTo(JceOutputStream stream) {
		if (this.domain != null) {
			stream.write(this.domain, 0);
		}
		if (this.ip != null) {
			stream.write(this.ip, 1);
		}
		stream.write(this.port, 2);
		if (this.ispName != null) {
			stream.write(this.ispName, 3);
		}
	}

	public DNS(String domain, String ip, int port, String ispName) {
		this.domain = domain;
		this.ip = ip;
		this.port = port;
		this.ispName = ispName;
	}

	public String domain;
	public String ip;
	public int port;
	public String ispName;
}
