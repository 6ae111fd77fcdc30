/*
 * Models a request carrying six strings with the same tags and null handling as DravebexHeader, so
 * both types encode to the same layout. guid (tag 0) and businessName (tag 1) are always written
 * and required on read. qua, imei, lc and mac (tags 2–5) are written only when non-null and read
 * as optional. Display and equality follow that same tag order.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PickGuidReq
  extends JceStruct
  implements Cloneable
{
  /**
   * Fields are declared alphabetically, while the constructor, display, equals and the stream
   * methods use tag order: guid, businessName, qua, imei, lc, mac. The empty-string defaults mean
   * a fresh request writes all six tags.
   */
  public String businessName = "";
  public String guid = "";
  public String imei = "";
  public String lc = "";
  public String mac = "";
  public String qua = "";
  
  public PickGuidReq() {}
  
  /**
   * Arguments are assigned as given in tag order. A null in any of the last four drops that tag
   * from writeTo.
   */
  public PickGuidReq(String guid, String businessName, String qua, String imei, String lc, String mac)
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
    return "dravebex.PickGuidReq";
  }
  
  @Override
  public Object clone()
  {
    try
    {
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
    // The false flag on the final field keeps a separator from trailing the output.
    displayer.displaySimple(this.mac, false);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    // The cast throws ClassCastException when other is not a PickGuidReq. A same-class argument is
    // then compared field by field, stopping at the first difference.
    PickGuidReq req = (PickGuidReq)other;
    return JceUtil.equals(this.guid, req.guid) && JceUtil.equals(this.businessName, req.businessName) && JceUtil.equals(this.qua, req.qua) && JceUtil.equals(this.imei, req.imei) && JceUtil.equals(this.lc, req.lc) && JceUtil.equals(this.mac, req.mac);
  }
  
  public String fullClassName()
  {
    return "dravebex.PickGuidReq";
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
      // Only prints a stack trace on each call. Every request still hashes to 0, so hash-based
      // collections put all requests in one bucket.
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
    // Reading tags 0 and 1 as required and 2–5 as optional mirrors writeTo, which never skips the
    // first two but omits null optional strings.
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
    // Each optional field is written only when non-null, so a null value reaches the reader as a
    // missing tag.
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
