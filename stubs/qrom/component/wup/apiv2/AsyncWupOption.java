/* Stand-in for the qrom WUP SDK: options of an asynchronous call, with the runner its result is delivered on. */
package qrom.component.wup.apiv2;

import qrom.component.wup.base.IWorkRunner;

public class AsyncWupOption extends WupOption {
    private final IWorkRunner workRunner;

    public AsyncWupOption(WupType wupType) {
        this(wupType, null);
    }

    public AsyncWupOption(WupType wupType, IWorkRunner workRunner) {
        super(wupType);
        this.workRunner = workRunner;
    }

    public AsyncWupOption(WupOption option, IWorkRunner workRunner) {
        this(option.getWupType(), workRunner);
        setUseUniPacketV3(option.isUseUniPacketV3());
        setTimeoutMs(option.getTimeoutMs());
    }

    public IWorkRunner getWorkRunner() { return workRunner; }
}
