/*
 * Client stub that calls four operations on a remote servant: beginSession, getPublicKey,
 * getSessionInfo and getUserEncryptKey. Each operation has a blocking form and a callback form.
 * Each operation also has a base method class, which holds the request, return code and response
 * and moves them into and out of a UniPacket. An async subclass turns completion into a result
 * object handed to a callback, and a sync subclass parks the caller on a semaphore until
 * completion. The public entry points check their arguments, build a method object, set its
 * request before calling start, and then either return a WupHandle or wait and copy the response
 * out.
 */
package TRom;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.Semaphore;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupBaseResult;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupHandle;
import qrom.component.wup.apiv2.WupOption;

public class SecurityStubAndroid
{
  /**
   * Servant name given to every method object this stub builds. It is set only in the constructor,
   * and no setter exists.
   */
  private String mServantName;

  public SecurityStubAndroid(String servantName)
  {
    this.mServantName = servantName;
  }

  /**
   * Callback form with the default option. It builds a fresh AsyncWupOption of type
   * WUP_NORMAL_REQUEST on each call and delegates to the three-argument overload, so the same null
   * checks apply.
   */
  public WupHandle asyncBeginSession(SecSessionReq inReq, IBeginSessionCallback beginSessionCallback) throws WupException
  {
    return asyncBeginSession(inReq, beginSessionCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  /**
   * Same default-option delegation as asyncBeginSession, for getPublicKey.
   */
  public WupHandle asyncGetPublicKey(SecPublicKeyReq inReq, IGetPublicKeyCallback getPublicKeyCallback) throws WupException
  {
    return asyncGetPublicKey(inReq, getPublicKeyCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  /**
   * Same default-option delegation, for getSessionInfo.
   */
  public WupHandle asyncGetSessionInfo(SessionInfoReq inReq, IGetSessionInfoCallback getSessionInfoCallback) throws WupException
  {
    return asyncGetSessionInfo(inReq, getSessionInfoCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  /**
   * Same default-option delegation, for getUserEncryptKey.
   */
  public WupHandle asyncGetUserEncryptKey(UserEncryptKeyReq inReq, IGetUserEncryptKeyCallback getUserEncryptKeyCallback) throws WupException
  {
    return asyncGetUserEncryptKey(inReq, getUserEncryptKeyCallback, new AsyncWupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  /**
   * Blocking form with a fresh WupOption of type WUP_NORMAL_REQUEST. The return code comes back as
   * the int result and the response is placed in outRsp.
   */
  public int beginSession(SecSessionReq inReq, OutWrapper<SecSessionRsp> outRsp) throws WupException
  {
    return beginSession(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  /**
   * Blocking getPublicKey with the default option. It delegates to the three-argument overload.
   */
  public int getPublicKey(SecPublicKeyReq inReq, OutWrapper<SecPublicKeyRsp> outRsp) throws WupException
  {
    return getPublicKey(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  public String getServantName()
  {
    return this.mServantName;
  }

  /**
   * Blocking getSessionInfo with the default option. It delegates to the three-argument overload.
   */
  public int getSessionInfo(SessionInfoReq inReq, OutWrapper<SessionInfoRsp> outRsp) throws WupException
  {
    return getSessionInfo(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  /**
   * Blocking getUserEncryptKey with the default option. It delegates to the three-argument
   * overload.
   */
  public int getUserEncryptKey(UserEncryptKeyReq inReq, OutWrapper<UserEncryptKeyRsp> outRsp) throws WupException
  {
    return getUserEncryptKey(inReq, outRsp, new WupOption(WupOption.WupType.WUP_NORMAL_REQUEST));
  }

  /**
   * Checks the callback, then the option, then the request, and throws IllegalArgumentException at
   * the first null, so no method object is built or started. The outcome is delivered only through
   * the callback; the returned handle just wraps the method object.
   */
  public WupHandle asyncBeginSession(SecSessionReq inReq, IBeginSessionCallback beginSessionCallback, AsyncWupOption option) throws WupException
  {
    if (beginSessionCallback == null) {
      throw new IllegalArgumentException("beginSessionCallback should not be null");
    }
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    // The callback goes into the method object, whose onError and onFinished build the
    // BeginSessionResult passed to it.
    AsyncBeginSessionMethod method = new AsyncBeginSessionMethod(getServantName(), option, beginSessionCallback);

    // The request must be set before start, because fillReqUniPacket reads the inReq field when it
    // packs the "req" entry.
    method.setReq(inReq);
    method.start();
    return new WupHandle(method);
  }

  /**
   * Same check order and flow as asyncBeginSession: callback, then option, then request, then
   * build, set the request, start, and wrap it in a handle.
   */
  public WupHandle asyncGetPublicKey(SecPublicKeyReq inReq, IGetPublicKeyCallback getPublicKeyCallback, AsyncWupOption option) throws WupException
  {
    if (getPublicKeyCallback == null) {
      throw new IllegalArgumentException("getPublicKeyCallback should not be null");
    }
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    AsyncGetPublicKeyMethod method = new AsyncGetPublicKeyMethod(getServantName(), option, getPublicKeyCallback);

    method.setReq(inReq);
    method.start();
    return new WupHandle(method);
  }

  /**
   * Callback form of getSessionInfo. It rejects a null callback, option or request before anything
   * is started.
   */
  public WupHandle asyncGetSessionInfo(SessionInfoReq inReq, IGetSessionInfoCallback getSessionInfoCallback, AsyncWupOption option) throws WupException
  {
    if (getSessionInfoCallback == null) {
      throw new IllegalArgumentException("getSessionInfoCallback should not be null");
    }
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    AsyncGetSessionInfoMethod method = new AsyncGetSessionInfoMethod(getServantName(), option, getSessionInfoCallback);

    method.setReq(inReq);
    method.start();
    return new WupHandle(method);
  }

  /**
   * Callback form of getUserEncryptKey, with the same three null checks in the same order as the
   * other async entry points.
   */
  public WupHandle asyncGetUserEncryptKey(UserEncryptKeyReq inReq, IGetUserEncryptKeyCallback getUserEncryptKeyCallback, AsyncWupOption option) throws WupException
  {
    if (getUserEncryptKeyCallback == null) {
      throw new IllegalArgumentException("getUserEncryptKeyCallback should not be null");
    }
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    AsyncGetUserEncryptKeyMethod method = new AsyncGetUserEncryptKeyMethod(getServantName(), option, getUserEncryptKeyCallback);

    method.setReq(inReq);
    method.start();
    return new WupHandle(method);
  }

  /**
   * Blocking call. It checks the option, then the request, then outRsp, builds a sync method
   * object, starts it and waits on its semaphore. On success it fills outRsp and returns the
   * server return code.
   */
  public int beginSession(SecSessionReq inReq, OutWrapper<SecSessionRsp> outRsp, WupOption option) throws WupException
  {
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    if (outRsp == null) {
      throw new IllegalArgumentException("outRsp should not be null");
    }
    // The method classes take only AsyncWupOption, so the caller's WupOption is wrapped with a
    // null second argument.
    SyncBeginSessionMethod method = new SyncBeginSessionMethod(getServantName(), new AsyncWupOption(option, null));

    method.setReq(inReq);
    method.start();
    try
    {
      // Blocks until handleError or handleFinished releases a permit. A release that comes before
      // this line is kept by the semaphore, so the wait still returns.
      method.waitResponse();
    } catch (InterruptedException e) {
      // An interrupt while waiting is rethrown as a WupException with code -17 and the interrupt's
      // message.
      throw new WupException(-17, e.getMessage());
    }
    // An error recorded by handleError is thrown as-is. In that case outRsp is not touched and no
    // return code is given.
    if (method.getWupException() != null) {
      throw method.getWupException();
    }
    // outRsp is filled on any completion without an error. A nonzero return code is returned, not
    // thrown, so callers must check it themselves.
    outRsp.setOut(method.getRsp());
    return method.getRet();
  }

  /**
   * Blocking getPublicKey. It follows the same steps as beginSession: null checks, wrap the
   * option, start, wait, rethrow the error or copy the response.
   */
  public int getPublicKey(SecPublicKeyReq inReq, OutWrapper<SecPublicKeyRsp> outRsp, WupOption option) throws WupException
  {
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    if (outRsp == null) {
      throw new IllegalArgumentException("outRsp should not be null");
    }
    SyncGetPublicKeyMethod method = new SyncGetPublicKeyMethod(getServantName(), new AsyncWupOption(option, null));

    method.setReq(inReq);
    method.start();
    try
    {
      method.waitResponse();
    } catch (InterruptedException e) {
      // Interruption again maps to a WupException with code -17.
      throw new WupException(-17, e.getMessage());
    }
    if (method.getWupException() != null) {
      throw method.getWupException();
    }
    outRsp.setOut(method.getRsp());
    return method.getRet();
  }

  /**
   * Blocking getSessionInfo, built the same way as the other sync entry points.
   */
  public int getSessionInfo(SessionInfoReq inReq, OutWrapper<SessionInfoRsp> outRsp, WupOption option) throws WupException
  {
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    if (outRsp == null) {
      throw new IllegalArgumentException("outRsp should not be null");
    }
    SyncGetSessionInfoMethod method = new SyncGetSessionInfoMethod(getServantName(), new AsyncWupOption(option, null));

    method.setReq(inReq);
    method.start();
    try
    {
      method.waitResponse();
    } catch (InterruptedException e) {
      throw new WupException(-17, e.getMessage());
    }
    // The recorded error wins over any response, and outRsp stays unset.
    if (method.getWupException() != null) {
      throw method.getWupException();
    }
    outRsp.setOut(method.getRsp());
    return method.getRet();
  }

  /**
   * Blocking getUserEncryptKey, with the same steps as the other three blocking calls.
   */
  public int getUserEncryptKey(UserEncryptKeyReq inReq, OutWrapper<UserEncryptKeyRsp> outRsp, WupOption option) throws WupException
  {
    if (option == null) {
      throw new IllegalArgumentException("option should not be null");
    }
    if (inReq == null) {
      throw new IllegalArgumentException("inReq should not be null");
    }
    if (outRsp == null) {
      throw new IllegalArgumentException("outRsp should not be null");
    }
    SyncGetUserEncryptKeyMethod method = new SyncGetUserEncryptKeyMethod(getServantName(), new AsyncWupOption(option, null));

    method.setReq(inReq);
    method.start();
    try
    {
      method.waitResponse();
    } catch (InterruptedException e) {
      throw new WupException(-17, e.getMessage());
    }
    if (method.getWupException() != null) {
      throw method.getWupException();
    }
    // The response is copied out and the return code is returned without being checked here.
    outRsp.setOut(method.getRsp());
    return method.getRet();
  }

  /**
   * Receives the single result of asyncBeginSession. The same call is used for success and
   * failure, so implementers must tell the two apart from the result.
   */
  public static abstract interface IBeginSessionCallback
  {
    public abstract void onBeginSessionCallback(SecurityStubAndroid.BeginSessionResult result);
  }

  /**
   * Result listener for asyncGetPublicKey, called from both the error path and the finished path.
   */
  public static abstract interface IGetPublicKeyCallback
  {
    public abstract void onGetPublicKeyCallback(SecurityStubAndroid.GetPublicKeyResult result);
  }

  /**
   * Result listener for asyncGetSessionInfo.
   */
  public static abstract interface IGetSessionInfoCallback
  {
    public abstract void onGetSessionInfoCallback(SecurityStubAndroid.GetSessionInfoResult result);
  }

  /**
   * Result listener for asyncGetUserEncryptKey.
   */
  public static abstract interface IGetUserEncryptKeyCallback
  {
    public abstract void onGetUserEncryptKeyCallback(SecurityStubAndroid.GetUserEncryptKeyResult result);
  }

  /**
   * Shared state and packet mapping for beginSession. It holds the request to send, plus the
   * return code and response filled from the reply, and passes the operation name "beginSession"
   * to AsyncWupMethod.
   */
  public static abstract class BeginSessionBaseMethod extends AsyncWupMethod
  {
    int ret;
    SecSessionReq inReq;
    SecSessionRsp outRsp;

    public BeginSessionBaseMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, "beginSession", option);
    }

    /**
     * Reads the reply. The return code is stored under the empty-string key and the response under
     * "rsp". The decoding path depends on the method's option.
     */
    public void fillFieldsByUniPacket(UniPacket unipkg)
    {
      if (this.mWupOption.isUseUniPacketV3()) {
        // The V3 path passes default prototypes, an Integer of 0 and a new SecSessionRsp, to
        // getByClass so the types are known for decoding.
        this.ret = unipkg.getByClass("", Integer.valueOf(0)).intValue();
        this.outRsp = unipkg.getByClass("rsp", new SecSessionRsp());
      } else {
        // The non-V3 path takes the stored objects and casts them. The Integer is unboxed into the
        // int field.
        this.ret = ((Integer)unipkg.get(""));
        this.outRsp = ((SecSessionRsp)unipkg.get("rsp"));
      }
    }

    public void fillReqUniPacket(UniPacket unipkg)
    {
      // The request goes out under the key "req". It is whatever setReq stored, and the public
      // entry points reject null.
      unipkg.put("req", this.inReq);
    }

    public SecSessionReq getReq() {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public SecSessionRsp getRsp() {
      return this.outRsp;
    }

    public void setReq(SecSessionReq inReq) {
      this.inReq = inReq;
    }
  }

  /**
   * Callback variant. It turns the error or finished notice into a BeginSessionResult and passes
   * it to the callback held here.
   */
  public static class AsyncBeginSessionMethod extends SecurityStubAndroid.BeginSessionBaseMethod
  {
    private SecurityStubAndroid.IBeginSessionCallback mBeginSessionCallback;

    public AsyncBeginSessionMethod(String servantName, AsyncWupOption option, SecurityStubAndroid.IBeginSessionCallback callback)
    {
      super(servantName, option);
      this.mBeginSessionCallback = callback;
    }

    public void onError(int errorCode, String errorMsg)
    {
      // The error result carries the code, the message and the request id. Its request, response
      // and return code stay at their defaults: null, null and 0.
      SecurityStubAndroid.BeginSessionResult result = new SecurityStubAndroid.BeginSessionResult(errorCode, errorMsg);
      result.setRequestId(getRequestId());
      this.mBeginSessionCallback.onBeginSessionCallback(result);
    }

    public void onFinished() {
      // The success result copies the request id, request, decoded response and return code from
      // this method object.
      SecurityStubAndroid.BeginSessionResult result = new SecurityStubAndroid.BeginSessionResult();
      result.setRequestId(getRequestId());
      result.setReq(getReq());
      result.setRsp(getRsp());
      result.setRet(getRet());
      this.mBeginSessionCallback.onBeginSessionCallback(result);
    }
  }

  /**
   * Value object passed to IBeginSessionCallback. Its setters return this so they can be chained.
   */
  public static class BeginSessionResult extends WupBaseResult
  {
    int ret;
    SecSessionReq inReq;
    SecSessionRsp outRsp;

    public SecSessionReq getReq()
    {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public SecSessionRsp getRsp() {
      return this.outRsp;
    }

    public SecurityStubAndroid.BeginSessionResult setReq(SecSessionReq inReq)
    {
      this.inReq = inReq;
      return this;
    }

    public SecurityStubAndroid.BeginSessionResult setRet(int ret) {
      this.ret = ret;
      return this;
    }

    public SecurityStubAndroid.BeginSessionResult setRsp(SecSessionRsp outRsp) {
      this.outRsp = outRsp;
      return this;
    }

    /**
     * Error constructor. It passes the code and message to WupBaseResult.
     */
    public BeginSessionResult(int errorCode, String errorMsg)
    {
      super(errorCode, errorMsg);
    }

    /**
     * Success constructor. The fields are filled afterwards through the setters.
     */
    public BeginSessionResult()
    {
    }
  }

  /**
   * Blocking variant. It records any error and signals completion through a zero-permit semaphore
   * that waitResponse waits on.
   */
  public static class SyncBeginSessionMethod extends SecurityStubAndroid.BeginSessionBaseMethod
  {
    private WupException mWupException;
    /**
     * Starts at zero permits, so waitResponse blocks until handleError or handleFinished releases
     * one.
     */
    private Semaphore mSemaphore = new Semaphore(0);

    public SyncBeginSessionMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, option);
    }

    public WupException getWupException()
    {
      return this.mWupException;
    }

    public void handleError(int errorCode, String errorMsg) {
      // The exception is stored before the release, so the waiter sees it once acquire returns.
      this.mWupException = new WupException(errorCode, errorMsg);
      this.mSemaphore.release();
    }

    public void handleFinished() {
      // Success releases the permit without storing anything, which leaves getWupException
      // returning null.
      this.mSemaphore.release();
    }

    public void waitResponse()
      throws InterruptedException
    {
      // Takes the single permit released on completion. It throws InterruptedException if the
      // waiting thread is interrupted.
      this.mSemaphore.acquire();
    }
  }

  /**
   * Base method for getPublicKey. It uses the same "req" and "rsp" keys and the empty-string
   * return-code key as BeginSessionBaseMethod.
   */
  public static abstract class GetPublicKeyBaseMethod extends AsyncWupMethod
  {
    int ret;
    SecPublicKeyReq inReq;
    SecPublicKeyRsp outRsp;

    public GetPublicKeyBaseMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, "getPublicKey", option);
    }

    public void fillFieldsByUniPacket(UniPacket unipkg)
    {
      if (this.mWupOption.isUseUniPacketV3()) {
        // The V3 decode uses a new SecPublicKeyRsp as the type prototype.
        this.ret = unipkg.getByClass("", Integer.valueOf(0)).intValue();
        this.outRsp = unipkg.getByClass("rsp", new SecPublicKeyRsp());
      } else {
        // The non-V3 decode casts the stored objects directly.
        this.ret = ((Integer)unipkg.get(""));
        this.outRsp = ((SecPublicKeyRsp)unipkg.get("rsp"));
      }
    }

    public void fillReqUniPacket(UniPacket unipkg)
    {
      unipkg.put("req", this.inReq);
    }

    public SecPublicKeyReq getReq() {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public SecPublicKeyRsp getRsp() {
      return this.outRsp;
    }

    public void setReq(SecPublicKeyReq inReq) {
      this.inReq = inReq;
    }
  }

  /**
   * Callback variant for getPublicKey. It builds a GetPublicKeyResult on error or completion.
   */
  public static class AsyncGetPublicKeyMethod extends SecurityStubAndroid.GetPublicKeyBaseMethod
  {
    private SecurityStubAndroid.IGetPublicKeyCallback mGetPublicKeyCallback;

    public AsyncGetPublicKeyMethod(String servantName, AsyncWupOption option, SecurityStubAndroid.IGetPublicKeyCallback callback)
    {
      super(servantName, option);
      this.mGetPublicKeyCallback = callback;
    }

    public void onError(int errorCode, String errorMsg)
    {
      // The error result carries only the code, the message and the request id.
      SecurityStubAndroid.GetPublicKeyResult result = new SecurityStubAndroid.GetPublicKeyResult(errorCode, errorMsg);
      result.setRequestId(getRequestId());
      this.mGetPublicKeyCallback.onGetPublicKeyCallback(result);
    }

    public void onFinished() {
      SecurityStubAndroid.GetPublicKeyResult result = new SecurityStubAndroid.GetPublicKeyResult();
      result.setRequestId(getRequestId());
      result.setReq(getReq());
      result.setRsp(getRsp());
      result.setRet(getRet());
      this.mGetPublicKeyCallback.onGetPublicKeyCallback(result);
    }
  }

  /**
   * Result passed to IGetPublicKeyCallback, with chainable setters.
   */
  public static class GetPublicKeyResult extends WupBaseResult
  {
    int ret;
    SecPublicKeyReq inReq;
    SecPublicKeyRsp outRsp;

    public SecPublicKeyReq getReq()
    {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public SecPublicKeyRsp getRsp() {
      return this.outRsp;
    }

    public SecurityStubAndroid.GetPublicKeyResult setReq(SecPublicKeyReq inReq)
    {
      this.inReq = inReq;
      return this;
    }

    public SecurityStubAndroid.GetPublicKeyResult setRet(int ret) {
      this.ret = ret;
      return this;
    }

    public SecurityStubAndroid.GetPublicKeyResult setRsp(SecPublicKeyRsp outRsp) {
      this.outRsp = outRsp;
      return this;
    }

    public GetPublicKeyResult(int errorCode, String errorMsg)
    {
      super(errorCode, errorMsg);
    }

    public GetPublicKeyResult()
    {
    }
  }

  /**
   * Blocking variant for getPublicKey, with the same semaphore handshake as
   * SyncBeginSessionMethod.
   */
  public static class SyncGetPublicKeyMethod extends SecurityStubAndroid.GetPublicKeyBaseMethod
  {
    private WupException mWupException;
    private Semaphore mSemaphore = new Semaphore(0);

    public SyncGetPublicKeyMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, option);
    }

    public WupException getWupException()
    {
      return this.mWupException;
    }

    public void handleError(int errorCode, String errorMsg) {
      // Stores the error first, then releases the waiter.
      this.mWupException = new WupException(errorCode, errorMsg);
      this.mSemaphore.release();
    }

    public void handleFinished() {
      this.mSemaphore.release();
    }

    public void waitResponse()
      throws InterruptedException
    {
      this.mSemaphore.acquire();
    }
  }

  /**
   * Base method for getSessionInfo. The request is sent as "req", and the reply is read from the
   * empty-string key and "rsp".
   */
  public static abstract class GetSessionInfoBaseMethod extends AsyncWupMethod
  {
    int ret;
    SessionInfoReq inReq;
    SessionInfoRsp outRsp;

    public GetSessionInfoBaseMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, "getSessionInfo", option);
    }

    public void fillFieldsByUniPacket(UniPacket unipkg)
    {
      if (this.mWupOption.isUseUniPacketV3()) {
        // The V3 decode supplies defaults: 0 for the return code and a new SessionInfoRsp.
        this.ret = unipkg.getByClass("", Integer.valueOf(0)).intValue();
        this.outRsp = unipkg.getByClass("rsp", new SessionInfoRsp());
      } else {
        this.ret = ((Integer)unipkg.get(""));
        this.outRsp = ((SessionInfoRsp)unipkg.get("rsp"));
      }
    }

    public void fillReqUniPacket(UniPacket unipkg)
    {
      unipkg.put("req", this.inReq);
    }

    public SessionInfoReq getReq() {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public SessionInfoRsp getRsp() {
      return this.outRsp;
    }

    public void setReq(SessionInfoReq inReq) {
      this.inReq = inReq;
    }
  }

  /**
   * Callback variant for getSessionInfo.
   */
  public static class AsyncGetSessionInfoMethod extends SecurityStubAndroid.GetSessionInfoBaseMethod
  {
    private SecurityStubAndroid.IGetSessionInfoCallback mGetSessionInfoCallback;

    public AsyncGetSessionInfoMethod(String servantName, AsyncWupOption option, SecurityStubAndroid.IGetSessionInfoCallback callback)
    {
      super(servantName, option);
      this.mGetSessionInfoCallback = callback;
    }

    public void onError(int errorCode, String errorMsg)
    {
      SecurityStubAndroid.GetSessionInfoResult result = new SecurityStubAndroid.GetSessionInfoResult(errorCode, errorMsg);
      result.setRequestId(getRequestId());
      this.mGetSessionInfoCallback.onGetSessionInfoCallback(result);
    }

    public void onFinished() {
      // The success result copies the request id, request, response and return code.
      SecurityStubAndroid.GetSessionInfoResult result = new SecurityStubAndroid.GetSessionInfoResult();
      result.setRequestId(getRequestId());
      result.setReq(getReq());
      result.setRsp(getRsp());
      result.setRet(getRet());
      this.mGetSessionInfoCallback.onGetSessionInfoCallback(result);
    }
  }

  /**
   * Result passed to IGetSessionInfoCallback. The error constructor leaves the request and
   * response null.
   */
  public static class GetSessionInfoResult extends WupBaseResult
  {
    int ret;
    SessionInfoReq inReq;
    SessionInfoRsp outRsp;

    public SessionInfoReq getReq()
    {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public SessionInfoRsp getRsp() {
      return this.outRsp;
    }

    public SecurityStubAndroid.GetSessionInfoResult setReq(SessionInfoReq inReq)
    {
      this.inReq = inReq;
      return this;
    }

    public SecurityStubAndroid.GetSessionInfoResult setRet(int ret) {
      this.ret = ret;
      return this;
    }

    public SecurityStubAndroid.GetSessionInfoResult setRsp(SessionInfoRsp outRsp) {
      this.outRsp = outRsp;
      return this;
    }

    public GetSessionInfoResult(int errorCode, String errorMsg)
    {
      super(errorCode, errorMsg);
    }

    public GetSessionInfoResult()
    {
    }
  }

  /**
   * Blocking variant for getSessionInfo, using a zero-permit semaphore.
   */
  public static class SyncGetSessionInfoMethod extends SecurityStubAndroid.GetSessionInfoBaseMethod
  {
    private WupException mWupException;
    private Semaphore mSemaphore = new Semaphore(0);

    public SyncGetSessionInfoMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, option);
    }

    public WupException getWupException()
    {
      return this.mWupException;
    }

    public void handleError(int errorCode, String errorMsg) {
      this.mWupException = new WupException(errorCode, errorMsg);
      this.mSemaphore.release();
    }

    public void handleFinished() {
      this.mSemaphore.release();
    }

    public void waitResponse()
      throws InterruptedException
    {
      // Returns once completion releases the permit.
      this.mSemaphore.acquire();
    }
  }

  /**
   * Base method for getUserEncryptKey, sent under the operation name "getUserEncryptKey".
   */
  public static abstract class GetUserEncryptKeyBaseMethod extends AsyncWupMethod
  {
    int ret;
    UserEncryptKeyReq inReq;
    UserEncryptKeyRsp outRsp;

    public GetUserEncryptKeyBaseMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, "getUserEncryptKey", option);
    }

    public void fillFieldsByUniPacket(UniPacket unipkg)
    {
      if (this.mWupOption.isUseUniPacketV3()) {
        // The V3 decode uses a new UserEncryptKeyRsp as the prototype.
        this.ret = unipkg.getByClass("", Integer.valueOf(0)).intValue();
        this.outRsp = unipkg.getByClass("rsp", new UserEncryptKeyRsp());
      } else {
        // The non-V3 decode casts the stored objects.
        this.ret = ((Integer)unipkg.get(""));
        this.outRsp = ((UserEncryptKeyRsp)unipkg.get("rsp"));
      }
    }

    public void fillReqUniPacket(UniPacket unipkg)
    {
      unipkg.put("req", this.inReq);
    }

    public UserEncryptKeyReq getReq() {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public UserEncryptKeyRsp getRsp() {
      return this.outRsp;
    }

    public void setReq(UserEncryptKeyReq inReq) {
      this.inReq = inReq;
    }
  }

  /**
   * Callback variant for getUserEncryptKey.
   */
  public static class AsyncGetUserEncryptKeyMethod extends SecurityStubAndroid.GetUserEncryptKeyBaseMethod
  {
    private SecurityStubAndroid.IGetUserEncryptKeyCallback mGetUserEncryptKeyCallback;

    public AsyncGetUserEncryptKeyMethod(String servantName, AsyncWupOption option, SecurityStubAndroid.IGetUserEncryptKeyCallback callback)
    {
      super(servantName, option);
      this.mGetUserEncryptKeyCallback = callback;
    }

    public void onError(int errorCode, String errorMsg)
    {
      // The error result carries the code, the message and the request id only.
      SecurityStubAndroid.GetUserEncryptKeyResult result = new SecurityStubAndroid.GetUserEncryptKeyResult(errorCode, errorMsg);
      result.setRequestId(getRequestId());
      this.mGetUserEncryptKeyCallback.onGetUserEncryptKeyCallback(result);
    }

    public void onFinished() {
      SecurityStubAndroid.GetUserEncryptKeyResult result = new SecurityStubAndroid.GetUserEncryptKeyResult();
      result.setRequestId(getRequestId());
      result.setReq(getReq());
      result.setRsp(getRsp());
      result.setRet(getRet());
      this.mGetUserEncryptKeyCallback.onGetUserEncryptKeyCallback(result);
    }
  }

  /**
   * Result passed to IGetUserEncryptKeyCallback, with chainable setters.
   */
  public static class GetUserEncryptKeyResult extends WupBaseResult
  {
    int ret;
    UserEncryptKeyReq inReq;
    UserEncryptKeyRsp outRsp;

    public UserEncryptKeyReq getReq()
    {
      return this.inReq;
    }

    public int getRet() {
      return this.ret;
    }

    public UserEncryptKeyRsp getRsp() {
      return this.outRsp;
    }

    public SecurityStubAndroid.GetUserEncryptKeyResult setReq(UserEncryptKeyReq inReq)
    {
      this.inReq = inReq;
      return this;
    }

    public SecurityStubAndroid.GetUserEncryptKeyResult setRet(int ret) {
      this.ret = ret;
      return this;
    }

    public SecurityStubAndroid.GetUserEncryptKeyResult setRsp(UserEncryptKeyRsp outRsp) {
      this.outRsp = outRsp;
      return this;
    }

    public GetUserEncryptKeyResult(int errorCode, String errorMsg)
    {
      super(errorCode, errorMsg);
    }

    public GetUserEncryptKeyResult()
    {
    }
  }

  /**
   * Blocking variant for getUserEncryptKey, with the same error-then-release handshake.
   */
  public static class SyncGetUserEncryptKeyMethod extends SecurityStubAndroid.GetUserEncryptKeyBaseMethod
  {
    private WupException mWupException;
    private Semaphore mSemaphore = new Semaphore(0);

    public SyncGetUserEncryptKeyMethod(String servantName, AsyncWupOption option)
    {
      super(servantName, option);
    }

    public WupException getWupException()
    {
      return this.mWupException;
    }

    public void handleError(int errorCode, String errorMsg) {
      // Stores the exception before releasing, so getUserEncryptKey sees it after waitResponse.
      this.mWupException = new WupException(errorCode, errorMsg);
      this.mSemaphore.release();
    }

    public void handleFinished() {
      this.mSemaphore.release();
    }

    public void waitResponse()
      throws InterruptedException
    {
      // Blocks until handleError or handleFinished releases the permit.
      this.mSemaphore.acquire();
    }
  }
}
