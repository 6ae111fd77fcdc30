/*
 * Pairs a DravebexHeader with a productId string as one JCE struct. writeTo writes the header as a
 * nested struct at tag 0 and productId at tag 1, with no null checks. readFrom requires both tags
 * and decodes tag 0 through the static cache_header prototype.
 */
package dravebex;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RecognizedReq
  extends JceStruct
  implements Cloneable
{
  /**
   * A static prototype shared by every instance. It is passed to stream.read to tell it which
   * struct type sits at tag 0, and the return value is cast back to DravebexHeader.
   */
  static DravebexHeader cache_header = new DravebexHeader();
  /**
   * Starts as null, unlike the string fields. It is set only by the constructor, setHeader or
   * readFrom.
   */
  public DravebexHeader header = null;
  public String productId = "";
  
  public RecognizedReq() {}
  
  public RecognizedReq(DravebexHeader header, String productId)
  {
    this.header = header;
    this.productId = productId;
  }
  
  public String className()
  {
    return "dravebex.RecognizedReq";
  }
  
  @Override
  public Object clone()
  {
    try
    {
      // Shallow copy: the clone shares the same DravebexHeader object, so changing one changes the
      // other.
      return super.clone();
    }
    catch (CloneNotSupportedException e) {}
    return null;
  }
  
  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.header, "header");
    displayer.display(this.productId, "productId");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.displaySimple(this.header, true);
    displayer.displaySimple(this.productId, false);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == null) {
      return false;
    }
    RecognizedReq req = (RecognizedReq)other;
    // Two requests are equal only when both header and productId compare equal. A
    // non-RecognizedReq argument makes the cast throw ClassCastException.
    return JceUtil.equals(this.header, req.header) && JceUtil.equals(this.productId, req.productId);
  }
  
  public String fullClassName()
  {
    return "dravebex.RecognizedReq";
  }
  
  public DravebexHeader getHeader()
  {
    return this.header;
  }
  
  public String getProductId()
  {
    return this.productId;
  }
  
  @Override
  public int hashCode()
  {
    // No key fields are defined for this struct, so every instance hashes to 0.
    try
    {
      // Prints a stack trace each time and then returns 0 for every request.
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
    this.header = ((DravebexHeader)stream.read(cache_header, 0, true));
    // productId at tag 1 is required as well, so a stream lacking either tag does not decode.
    this.productId = stream.readString(1, true);
  }
  
  public void setHeader(DravebexHeader header)
  {
    this.header = header;
  }
  
  public void setProductId(String productId)
  {
    this.productId = productId;
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // Unlike the optional strings in DravebexHeader, both fields here are written unconditionally.
    stream.write(this.header, 0);
    stream.write(this.productId, 1);
  }
}
