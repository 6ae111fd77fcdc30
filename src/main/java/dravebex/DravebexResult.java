/*
 * Carries a status code and a message as a two-field JCE struct. writeTo always puts code at tag 0
 * and puts message at tag 1 only when it is non-null. readFrom treats tag 0 as required and tag 1
 * as optional. RecognizedResp embeds one of these as its tag-0 field.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DravebexResult
  extends JceStruct
  implements Cloneable
{
  /**
   * Defaults are 0 and an empty string, so a default instance writes both tags.
   */
  public int code = 0;
  public String message = "";
  
  public DravebexResult() {}
  
  public DravebexResult(int code, String message)
  {
    this.code = code;
    this.message = message;
  }
  
  public String className()
  {
    return "dravebex.DravebexResult";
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
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.code, true);
    // Only message passes false, so nothing is appended after it.
    displayer.displaySimple(this.message, false);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    // Throws ClassCastException for a non-DravebexResult argument instead of returning false.
    DravebexResult result = (DravebexResult)other;
    // Both code and message must match for the results to be equal.
    return JceUtil.equals(this.code, result.code) && JceUtil.equals(this.message, result.message);
  }
  
  public String fullClassName()
  {
    return "dravebex.DravebexResult";
  }
  
  public int getCode()
  {
    return this.code;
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
      // Exists only to print a stack trace on every call; the method then falls through to return
      // 0.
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
    // The int overload takes the field's current value as its default. Because tag 0 is required,
    // the stream must contain it.
    this.code = stream.read(this.code, 0, true);
    this.message = stream.readString(1, false);
  }
  
  public void setCode(int code)
  {
    this.code = code;
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.code, 0);
    // A null message is skipped, which leaves tag 1 absent for the reader.
    if (this.message != null) {
      stream.write(this.message, 1);
    }
  }
}
