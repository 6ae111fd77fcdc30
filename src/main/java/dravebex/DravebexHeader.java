/*
 * Holds six strings that travel as one JCE struct and converts them to and from the tagged wire
 * format. writeTo always writes guid at tag 0 and businessName at tag 1, and writes qua, imei, lc
 * and mac at tags 2–5 only when they are non-null. readFrom reads the same tags, with 0 and 1
 * required and 2–5 optional. display, displaySimple and equals all walk the fields in that same
 * tag order. RecognizedReq carries an instance of this type as its tag-0 field.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DravebexHeader
  extends JceStruct
  implements Cloneable
{
  /**
   * Fields are declared alphabetically, but the constructor and every method below use tag order:
   * guid, businessName, qua, imei, lc, mac. Each starts as an empty string rather than null, so a
   * default instance writes all six tags.
   */
  public String businessName = "";
  public String guid = "";
  public String imei = "";
  public String lc = "";
  public String mac = "";
  public String qua = "";
  
  public DravebexHeader() {}
  
  /**
   * Parameters follow tag order, not declaration order. Values are stored as given, including
   * null, which makes writeTo skip that optional tag.
   */
  public DravebexHeader(String guid, String businessName, String qua, String imei, String lc, String mac)
  {
    this.guid = guid;
    this.businessName = businessName;
    this.qua = qua;
    this.imei = imei;
    this.lc = lc;
    this.mac = mac;
  }
  
  public String className()
  {
    return "dravebex.DravebexHeader";
  }
  
  @Override
  public Object clone()
  {
    try
    {
      // Object.clone copies the six String references. Strings are immutable, so a setter called
      // on the copy never changes the original.
      return super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.guid, "guid");
    displayer.display(this.businessName, "businessName");
    displayer.display(this.qua, "qua");
    displayer.display(this.imei, "imei");
    displayer.display(this.lc, "lc");
    displayer.display(this.mac, "mac");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.guid, true);
    displayer.displaySimple(this.businessName, true);
    displayer.displaySimple(this.qua, true);
    displayer.displaySimple(this.imei, true);
    displayer.displaySimple(this.lc, true);
    // Every field but the last passes true, so no separator follows mac.
    displayer.displaySimple(this.mac, false);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    // The cast throws ClassCastException when other is not a DravebexHeader, rather than returning
    // false.
    DravebexHeader header = (DravebexHeader)other;
    // Fields are compared in pairs through JceUtil.equals in tag order, and the first mismatch
    // ends the check with false.
    return JceUtil.equals(this.guid, header.guid) && JceUtil.equals(this.businessName, header.businessName) && JceUtil.equals(this.qua, header.qua) && JceUtil.equals(this.imei, header.imei) && JceUtil.equals(this.lc, header.lc) && JceUtil.equals(this.mac, header.mac);
  }
  
  public String fullClassName()
  {
    return "dravebex.DravebexHeader";
  }
  
  public String getBusinessName()
  {
    return this.businessName;
  }
  
  public String getGuid()
  {
    return this.guid;
  }
  
  public String getImei()
  {
    return this.imei;
  }
  
  public String getLc()
  {
    return this.lc;
  }
  
  public String getMac()
  {
    return this.mac;
  }
  
  public String getQua()
  {
    return this.qua;
  }
  
  @Override
  public int hashCode()
  {
    // No key fields are defined for this struct, so every instance hashes to 0.
    try
    {
      // The exception is thrown and caught here only so that its stack trace is printed. This
      // happens on every call; for example, each HashMap.put with this key prints one trace.
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Tags 0 and 1 are read as required and tags 2–5 as optional. This matches writeTo, which
    // always writes 0 and 1 but leaves out null optional fields.
    this.guid = stream.readString(0, true);
    this.businessName = stream.readString(1, true);
    this.qua = stream.readString(2, false);
    this.imei = stream.readString(3, false);
    this.lc = stream.readString(4, false);
    this.mac = stream.readString(5, false);
  }
  
  public void setBusinessName(String businessName)
  {
    this.businessName = businessName;
  }
  
  public void setGuid(String guid)
  {
    this.guid = guid;
  }
  
  public void setImei(String imei)
  {
    this.imei = imei;
  }
  
  public void setLc(String lc)
  {
    this.lc = lc;
  }
  
  public void setMac(String mac)
  {
    this.mac = mac;
  }
  
  public void setQua(String qua)
  {
    this.qua = qua;
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.guid, 0);
    stream.write(this.businessName, 1);
    // A null optional field is left out of the stream, so the reader sees that tag as absent.
    if (this.qua != null) {
      stream.write(this.qua, 2);
    }
    if (this.imei != null) {
      stream.write(this.imei, 3);
    }
    if (this.lc != null) {
      stream.write(this.lc, 4);
    }
    if (this.mac != null) {
      stream.write(this.mac, 5);
    }
  }
}
