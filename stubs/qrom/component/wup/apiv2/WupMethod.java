/*
 * Stand-in for the qrom WUP SDK: one call of a servant's function. start() fills a request packet,
 * sends it through the WupDispatcher and, on the answer, reads it back (fillFieldsByUniPacket) or
 * reports the error; a non-zero "" value in a fixed-address-free answer is the server's result code.
 */
package qrom.component.wup.apiv2;

import com.qq.jce.wup.UniPacket;

import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.wup.dispatch.WupDispatcher;
import qrom.component.wup.transport.WupRequest;
import qrom.component.wup.transport.WupResponse;

public abstract class WupMethod {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    protected final String mServantName;
    protected final String mFuncName;
    protected final WupOption mWupOption;
    private long requestId = -1;

    protected WupMethod(String servantName, String funcName, WupOption option) {
        this.mServantName = servantName;
        this.mFuncName = funcName;
        this.mWupOption = option;
    }

    public abstract void fillReqUniPacket(UniPacket packet);

    public abstract void fillFieldsByUniPacket(UniPacket packet);

    protected abstract void handleError(int code, String message);

    protected abstract void handleFinished();

    public long getRequestId() {
        return requestId;
    }

    public void start() throws WupException {
        UniPacket packet = new UniPacket(mWupOption.isUseUniPacketV3());
        packet.setServantName(mServantName);
        packet.setFuncName(mFuncName);
        packet.setRequestId(NEXT_ID.incrementAndGet());
        fillReqUniPacket(packet);
        WupRequest request = new WupRequest(packet, WupRequest.RequestType.NORMAL_REQUEST);
        request.getConfig().setTimeoutMs(mWupOption.getTimeoutMs());
        if (mWupOption instanceof AsyncWupOption) {
            request.getConfig().setWorkRunner(((AsyncWupOption) mWupOption).getWorkRunner());
        }
        long id = WupDispatcher.getInstance().send(request, this::onResponse);
        if (id < 0) throw new WupException((int) id, "failed to send WUP request");
        requestId = id;
    }

    private void onResponse(long id, WupRequest request, WupResponse response) {
        if (response.getErrorCode() != 0) {
            handleError(response.getErrorCode(), response.getErrorMessage());
            return;
        }
        UniPacket answer = new UniPacket(mWupOption.isUseUniPacketV3());
        try {
            answer.decode(response.getData());
        } catch (RuntimeException e) {
            handleError(-2, "answer is no WUP packet: " + e.getMessage());
            return;
        }
        try {
            fillFieldsByUniPacket(answer);
        } catch (RuntimeException e) {
            handleError(-3, "answer cannot be read: " + e.getMessage());
            return;
        }
        handleFinished();
    }
}
