/*
 * JCE struct pairing a SmartHeader with an int domain. Both are required at tags 0 and 1 when
 * reading, and both are written unconditionally.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LookupReq extends JceStruct {
	static SmartHeader cache_header;

	public void readFrom(JceInputStream stream) {
		this.header = ((SmartHeader) stream.read(cache_header, 0, true));
		// Unlike DNS.domain, this domain is an int. The current value is passed as the default
		// argument.
		this.domain = stream.read(this.domain, 1, true);
	}

	/**
	 * header is not null-checked, and the no-arg constructor leaves it null, so it must be set
	 * before writeTo.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.header, 0);
		stream.write(this.domain, 1);
	}

	public LookupReq(SmartHeader header, int domain) {
		this.header = header;
		this.domain = domain;
	}

	public LookupReq() {
		this.header = null;
		this.domain = 0;
	}

	public SmartHeader header;
	public int domain;

	static {
		cache_header = new SmartHeader();
	}
}
