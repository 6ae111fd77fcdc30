/*
 * Wraps a device record, a list of key-value extras and an int event as a JCE struct with tags 0,
 * 1 and 2. The first two tags are required when reading, while event is optional and keeps its
 * current value when absent.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class UpdateDeiveInfoReq extends JceStruct
{
    public UpdateDeiveInfoReq()
    {
        deviceInfo = null;
        businessExtra = null;
        // A fresh object starts with event 3, and readFrom keeps that value if tag 2 is missing.
        event = 3;
    }

    public UpdateDeiveInfoReq(DeviceInfo deviceInfo,ArrayList<KeyValue> businessExtra, int event)
    {
        this.deviceInfo = deviceInfo;
        this.businessExtra = businessExtra;
        this.event = event;
    }

    public void readFrom(JceInputStream _is)
    {
    	deviceInfo = (DeviceInfo) _is.read(cache_deviceInfo, 0, true);
    	// The list is decoded against cache_businessExtra, whose element gives the stream the type
    	// to build for each entry.
    	businessExtra = (ArrayList<KeyValue>) _is.read(cache_businessExtra, 1, true);
    	event = _is.read(event, 2, false);
    }

    public void writeTo(JceOutputStream _os)
    {
		_os.write(deviceInfo, 0);
		_os.write(businessExtra, 1);
		_os.write(event, 2);
    }

    static DeviceInfo cache_deviceInfo = new DeviceInfo();
    static ArrayList<KeyValue> cache_businessExtra = new ArrayList<KeyValue>();
    static int cache_event = 0;
    public DeviceInfo deviceInfo;
    public ArrayList<KeyValue> businessExtra;
    /**
     * Seeds the list prototype with one KeyValue, so the decoder has an element type to take from
     * it.
     */
    static
    {
    	KeyValue _one =  new KeyValue();
        cache_businessExtra.add(_one );
    }
    public int event;
}
