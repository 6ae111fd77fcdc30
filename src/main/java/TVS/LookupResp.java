/*
 * JCE struct pairing a required SmartResult at tag 0 with an optional list of DNS entries at tag
 * 1. Static prototypes tell readFrom how to decode both tags.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LookupResp extends JceStruct {
	static SmartResult cache_result;
	/**
	 * Holds a single DNS instance from the static block so the stream knows each element of tag 1
	 * is a DNS struct.
	 */
	static ArrayList<DNS> cache_dnsList;

	public void readFrom(JceInputStream stream) {
		this.result = ((SmartResult) stream.read(cache_result, 0, true));
		this.dnsList = ((ArrayList) stream.read(cache_dnsList, 1, false));
	}

	/**
	 * result is written unconditionally. A null dnsList, which is the no-arg constructor's value,
	 * is omitted from the output.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.result, 0);
		if (this.dnsList != null) {
			stream.write(this.dnsList, 1);
		}
	}

	public LookupResp(SmartResult result, ArrayList<DNS> dnsList) {
		this.result = result;
		this.dnsList = dnsList;
	}

	public LookupResp() {
		this.result = null;
		this.dnsList = null;
	}

	public SmartResult result;
	public ArrayList<DNS> dnsList;

	static {
		cache_result = new SmartResult();
		cache_dnsList = new ArrayList();

		DNS dns = new DNS();
		cache_dnsList.add(dns);
	}
}
