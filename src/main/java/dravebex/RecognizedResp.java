/*
 * Carries a DravebexResult, a guid and a long currentTime as one JCE struct. writeTo always writes
 * the result as a nested struct at tag 0, guid at tag 1 and currentTime at tag 2. readFrom
 * requires tags 0 and 1 and treats tag 2 as optional, decoding tag 0 through the static
 * cache_result prototype. Display and equality use the same tag order.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RecognizedResp
  extends JceStruct
  implements Cloneable
{
  /**
   * A static prototype shared by all instances. stream.read uses it to know the struct type at tag
   * 0, and the returned value is cast to DravebexResult.
   */
  static DravebexResult cache_result = new DravebexResult();
  public long currentTime = 0L;
  public String guid = "";
  /**
   * Starts as null. The constructor parameters (result, guid, currentTime) follow tag order, not
   * declaration order.
   */
  public DravebexResult result = null;
  
  public RecognizedResp() {}
  
  public RecognizedResp(DravebexResult result, String guid, long currentTime)
  {
    this.result = result;
    this.guid = guid;
    this.currentTime = currentTime;
  }
  
  public String className()
  {
    return "dravebex.RecognizedResp";
  }
  
  @Override
  public Object clone()
  {
    try
    {
      // Shallow copy: the clone and the original share one DravebexResult.
      return super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.result, "result");
    displayer.display(this.guid, "guid");
    displayer.display(this.currentTime, "currentTime");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.result, true);
    displayer.displaySimple(this.guid, true);
    displayer.displaySimple(this.currentTime, false);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    // The cast throws ClassCastException for other types. For a RecognizedResp, result, guid and
    // currentTime must all match.
    RecognizedResp resp = (RecognizedResp)other;
    return JceUtil.equals(this.result, resp.result) && JceUtil.equals(this.guid, resp.guid) && JceUtil.equals(this.currentTime, resp.currentTime);
  }
  
  public String fullClassName()
  {
    return "dravebex.RecognizedResp";
  }
  
  public long getCurrentTime()
  {
    return this.currentTime;
  }
  
  public String getGuid()
  {
    return this.guid;
  }
  
  public DravebexResult getResult()
  {
    return this.result;
  }
  
  @Override
  public int hashCode()
  {
    // No key fields are defined for this struct, so every instance hashes to 0.
    try
    {
      // Only prints a stack trace, so every response hashes to 0.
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
    this.result = ((DravebexResult)stream.read(cache_result, 0, true));
    this.guid = stream.readString(1, true);
    // The long overload takes the current currentTime as its default, so a missing optional tag 2
    // keeps the prior value, e.g. 0 on a fresh instance.
    this.currentTime = stream.read(this.currentTime, 2, false);
  }
  
  public void setCurrentTime(long currentTime)
  {
    this.currentTime = currentTime;
  }
  
  public void setGuid(String guid)
  {
    this.guid = guid;
  }
  
  public void setResult(DravebexResult result)
  {
    this.result = result;
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // No field is skipped. currentTime is written even though readFrom treats tag 2 as optional.
    stream.write(this.result, 0);
    stream.write(this.guid, 1);
    stream.write(this.currentTime, 2);
  }
}
