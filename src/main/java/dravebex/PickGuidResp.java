/*
 * Carries a reply made of a status code, a message, a guid and a long currentTime as one JCE
 * struct. writeTo always emits code (tag 0), guid (tag 2) and currentTime (tag 3), and emits
 * message (tag 1) only when it is non-null. readFrom requires tags 0 and 2 and treats 1 and 3 as
 * optional. display, displaySimple and equals walk the fields in that same tag order.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PickGuidResp
  extends JceStruct
  implements Cloneable
{
  /**
   * Declaration order is alphabetical. The tag order is code, message, guid, currentTime, and the
   * constructor parameters follow it.
   */
  public int code = 0;
  public long currentTime = 0L;
  public String guid = "";
  public String message = "";
  
  public PickGuidResp() {}
  
  public PickGuidResp(int code, String message, String guid, long currentTime)
  {
    this.code = code;
    this.message = message;
    this.guid = guid;
    this.currentTime = currentTime;
  }
  
  public String className()
  {
    return "dravebex.PickGuidResp";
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
    displayer.display(this.code, "code");
    displayer.display(this.message, "message");
    displayer.display(this.guid, "guid");
    displayer.display(this.currentTime, "currentTime");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.code, true);
    displayer.displaySimple(this.message, true);
    displayer.displaySimple(this.guid, true);
    displayer.displaySimple(this.currentTime, false);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    // The cast throws ClassCastException for a non-PickGuidResp argument. Otherwise all four
    // fields must match in turn.
    PickGuidResp resp = (PickGuidResp)other;
    return JceUtil.equals(this.code, resp.code) && JceUtil.equals(this.message, resp.message) && JceUtil.equals(this.guid, resp.guid) && JceUtil.equals(this.currentTime, resp.currentTime);
  }
  
  public String fullClassName()
  {
    return "dravebex.PickGuidResp";
  }
  
  public int getCode()
  {
    return this.code;
  }
  
  public long getCurrentTime()
  {
    return this.currentTime;
  }
  
  public String getGuid()
  {
    return this.guid;
  }
  
  public String getMessage()
  {
    return this.message;
  }
  
  @Override
  public int hashCode()
  {
    // No key fields are defined for this struct, so every instance hashes to 0.
    try
    {
      // Prints a stack trace on every call before returning the fixed hash 0.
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
    // The int and long overloads take the field's current value as their default. For the optional
    // currentTime, a missing tag 3 keeps the value held before readFrom; for example, a fresh
    // instance keeps 0.
    this.code = stream.read(this.code, 0, true);
    this.message = stream.readString(1, false);
    this.guid = stream.readString(2, true);
    this.currentTime = stream.read(this.currentTime, 3, false);
  }
  
  public void setCode(int code)
  {
    this.code = code;
  }
  
  public void setCurrentTime(long currentTime)
  {
    this.currentTime = currentTime;
  }
  
  public void setGuid(String guid)
  {
    this.guid = guid;
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.code, 0);
    // Only message is skipped when null. guid and currentTime are always written, and readFrom
    // requires tag 2.
    if (this.message != null) {
      stream.write(this.message, 1);
    }
    stream.write(this.guid, 2);
    stream.write(this.currentTime, 3);
  }
}
