/*
 * Runs stock list operations (add, delete, sort, check-and-cover) against devices, and turns the
 * messages that reach its main-looper handler into results for per-call listeners and for
 * registered sync callbacks. Each public operation first claims a per-device busy flag in
 * proxyOptStockAction and then asks StockTransferManager to start. Once that start succeeds, it
 * arms a 30-second timeout message and stores a StockOptContext for the device. handleMessage
 * later dispatches by message code, cancels the device's timeout and uses the stored context to
 * finish the operation, while code 3 runs a device-requested refresh that fetches prices and
 * stores a REFRESH context. Every posted success or failure goes through postStockOptResult, which
 * releases the busy flag and notifies all callbacks, and init must run first because it creates
 * the transfer manager on the same handler.
 */
package com.calverex.smart.messagepush.stock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.messagepush.api.StockService;
import com.calverex.smart.messagepush.api.bean.StockBean;
import com.calverex.smart.messagepush.api.bean.StockCommonListener;
import com.calverex.smart.messagepush.api.bean.StockIsSyncBean;
import com.calverex.smart.messagepush.api.bean.StockOptBean;
import com.calverex.smart.messagepush.api.bean.StockSyncCallback;
import com.calverex.smart.messagepush.api.bean.StockSyncDataBean;
import com.calverex.smart.messagepush.api.bean.StockSyncType;
import com.calverex.smart.messagepush.stock.bean.SparkStockBean;
import com.calverex.smart.messagepush.stock.business.StockBusiness;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@ThingService("com.calverex.smart.messagepush.api.StockService")
public class StockServiceImpl extends StockService implements Handler.Callback {

    private static final String TAG = "MessagePush_TAG_StockServiceImpl";

    /**
     * Receivers of every posted result and of busy rejections. The copy-on-write set ignores
     * duplicate registrations, and because iteration runs over a snapshot, a callback may add or
     * remove itself while it is being notified without breaking the loop.
     */
    private final Set<StockSyncCallback> stockSyncCallbackSet;

    /**
     * Keyed by device id. Holds the context of that device's last started operation so a later
     * handler message can find its type, its stocks and its listener. A new operation for the same
     * device replaces the old entry, and an entry is removed when its operation times out.
     */
    private final Map<String, StockOptContext> stockListenerMap;

    /**
     * Per-device busy flag, true from the moment proxyOptStockAction claims it until
     * postStockOptResult clears it. Entries are created on demand and never removed, and this map
     * is only read or written inside synchronized methods.
     */
    private final Map<String, AtomicBoolean> syncMap;

    /**
     * Created on the main looper with this object passed as its callback, so the queued timeout
     * messages from setTimeout end up in handleMessage.
     */
    private final Handler mHandler;

    /**
     * Assigned only in init; every operation and the refresh and query-info handlers call through
     * it.
     */
    private StockTransferManager stockTransferManager;

    public StockServiceImpl() {
        stockSyncCallbackSet = new CopyOnWriteArraySet<>();
        stockListenerMap = new HashMap<>();
        syncMap = new HashMap<>();
        // The transfer manager is not built here but in init, which receives this same handler.
        mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    /**
     * Returns the device's flag and creates an unset one on first use, so the result is never
     * null. Being synchronized stops two first calls for the same device from each creating their
     * own flag, which would let both pass the claim in proxyOptStockAction.
     */
    private synchronized AtomicBoolean getSyncStatus(String deviceId) {
        AtomicBoolean isSync = syncMap.get(deviceId);
        if (isSync == null) {
            isSync = new AtomicBoolean(false);
            syncMap.put(deviceId, isSync);
        }
        return isSync;
    }

    /**
     * Handles code 3. It fetches prices for the requested symbols and answers the device with a
     * status. After a successful answer with a non-empty result, it asks the device for its stock
     * info, and only that query's success stores a REFRESH context holding the fetched prices, so
     * the following code 1 message runs syncDiffStocks.
     */
    private void handleDeviceRequestRefresh(String deviceId, Bundle data) {
        L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ")");
        List<StockBean> stocks = data.getParcelableArrayList("stocks");
        if (stocks == null || stocks.size() == 0) {
            // An empty or missing list is answered with status 0 and nothing else: no price query,
            // context or timeout.
            stockTransferManager.responseDeviceRefresh(deviceId, 0, () -> {
                return null;
            }, (errorCode, errorMsg) -> {
                L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") code:" + errorCode + ", msg:" + errorMsg);
                return null;
            });
        } else {
            // Appends a comma after every symbol and then cuts the last one off. For example, A
            // and B give "A,B," and then "A,B". The list is non-empty in this branch, so the cut
            // always has a character to remove.
            StringBuilder symbol = new StringBuilder();
            for (StockBean stockBean : stocks) {
                symbol.append(stockBean.symbol).append(',');
            }
            String realSymbol = symbol.substring(0, symbol.length() - 1);

            StockBusiness stockBusiness = new StockBusiness();
            stockBusiness.querySparkStock(deviceId, realSymbol, false, new Business.ResultListener<ArrayList<SparkStockBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<SparkStockBean> bizResult, String apiName) {
                    // A failed price query is still answered, with status 0, and the refresh ends
                    // there.
                    L.w(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure code:" + bizResponse.errorCode + ", msg:" + bizResponse.errorMsg);
                    StockTransferManager stockTransferManager = StockServiceImpl.this.stockTransferManager;
                    stockTransferManager.responseDeviceRefresh(deviceId, 0,
                            () -> {
                                L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure responseDeviceRefresh onSuccess");
                                return null;
                            },
                            (errorCode, errorMsg) -> {
                                L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onFailure responseDeviceRefresh onFailure code:" + errorCode + ", msg:" + errorMsg);
                                return null;
                            });
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<SparkStockBean> bizResult, String apiName) {
                    L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess bizResult:" + JSON.toJSONString(bizResult));

                    // Status 1 when the query returned null or no items, 0 when it returned at
                    // least one.
                    int status = bizResult == null || bizResult.size() == 0 ? 1 : 0;
                    StockTransferManager stockTransferManager = StockServiceImpl.this.stockTransferManager;
                    stockTransferManager.responseDeviceRefresh(deviceId, status, () -> {
                                L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess");
                                // An empty result stops after the answer is sent, so no stock info
                                // is queried and no context or timeout is set.
                                if (bizResult == null || bizResult.size() == 0) {
                                    return null;
                                }
                                // One item without close prices stops the whole refresh before
                                // queryStockInfo, because the prices below are read from the first
                                // and last close entries.
                                for (SparkStockBean item : bizResult) {
                                    if (item.getClose().size() == 0) {
                                        L.w(TAG, "item.getClose().size() == 0");
                                        return null;
                                    }
                                }
                                StockTransferManager stockTransferManager1 = StockServiceImpl.this.stockTransferManager;
                                stockTransferManager1.queryStockInfo(deviceId,
                                        () -> {
                                            L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onSuccess");
                                            if (bizResult != null && bizResult.size() > 0) {
                                                List<StockBean> allStock = new ArrayList<>();
                                                for (SparkStockBean item : bizResult) {
                                                    StockBean bean = new StockBean();
                                                    bean.symbol = item.getSymbol();
                                                    bean.name = bean.symbol;

                                                    if (item.getClose().size() == 0) {
                                                        L.w(TAG, "item.getClose().size() == 0");
                                                        return null;
                                                    }

                                                    // The opening price is the first close entry and the
                                                    // current price is the last. For example, closes
                                                    // 10.0, 10.5, 11.2 give opening 10.0 and current
                                                    // 11.2; with a single entry both get the same value.
                                                    bean.openingPrice = item.getClose().get(0);
                                                    bean.currentPrice = item.getClose().get(item.getClose().size() - 1);
                                                    allStock.add(bean);
                                                }

                                                // Arms the timeout and stores a REFRESH context with
                                                // no listener, replacing any context the device had.
                                                // Results of this refresh therefore reach only the
                                                // sync callbacks.
                                                setTimeout(deviceId);

                                                StockOptContext stockOptContext = new StockOptContext();
                                                stockOptContext.syncType = StockSyncType.REFRESH;
                                                stockOptContext.stocks = allStock;
                                                stockListenerMap.put(deviceId, stockOptContext);
                                            }
                                            return null;
                                        },
                                        (errorCode, errorMsg) -> {
                                            L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onSuccess queryStockInfo onFailure code:" + errorCode + ", msg:" + errorMsg);
                                            return null;
                                        });
                                return null;
                            },
                            (errorCode, errorMsg) -> {
                                L.i(TAG, "handleDeviceRequestRefresh(deviceId:" + deviceId + ") querySparkStock onSuccess responseDeviceRefresh onFailure code:" + errorCode + ", msg:" + errorMsg);
                                return null;
                            });
                }
            });
        }
    }

    /**
     * Handles codes 0, 2, 16 and 17 by reading a success flag from the bundle and posting success
     * or failure with the stored context's sync type and listener. Without a stored context it
     * only logs, so no callback fires and the busy flag is left as it is.
     */
    private void handleOptStockCallback(String deviceId, Bundle data, StockOptContext stockOptContext) {
        L.i(TAG, "handleSyncStock(deviceId:" + deviceId + ")");

        if (stockOptContext == null) {
            L.e(TAG, "handleSyncStock(deviceId:" + deviceId + ") stockOptContext is missing");
        } else {
            // An absent success key counts as a failure.
            boolean success = data.getBoolean("success", false);
            L.i(TAG, "handleSyncStock(deviceId:" + deviceId + ") syncType:" + stockOptContext.syncType.getType() + ", success:" + success);
            if (success) {
                postSuccess(new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
            } else {
                // A reply without code or msg falls back to the unknown-error values from
                // StockConstant.
                int errorCode = data.getInt("code", StockConstant.INSTANCE.errorCodeUnknownErrorCode());
                String errorMsg = data.getString("msg", StockConstant.INSTANCE.errorCodeUnknownErrorMsg());
                postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
            }
        }
    }

    /**
     * Handles code 1, the reply to a stock info query. On success, it passes the reply's package
     * size and md5 together with the stocks saved in the context to a full sync for
     * CHECK_AND_COVER or a diff sync for REFRESH. A started sync re-arms the timeout and keeps the
     * same context, so the next message for the device still finds it.
     */
    private void handleQueryStockInfo(String deviceId, Bundle data, StockOptContext stockOptContext) {
        L.i(TAG, "handleQueryStockInfo(deviceId:" + deviceId + ")");

        boolean success = data.getBoolean("success", false);
        L.i(TAG, "handleQueryStockInfo(deviceId:" + deviceId + ") success:" + success);
        if (success) {
            int pkgSize = data.getInt("pkgSize");
            byte[] md5 = data.getByteArray("md5");
            if (stockOptContext != null) {
                if (stockOptContext.syncType.getType() == StockSyncType.CHECK_AND_COVER.getType()) {
                    // If the sync fails to start, the failure is posted to the context's listener
                    // and the device is freed.
                    stockTransferManager.syncAllStocks(deviceId, pkgSize, md5, stockOptContext.stocks, () -> {
                                setTimeout(deviceId);
                                return null;
                            },
                            (errorCode, errorMsg) -> {
                                postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
                                return null;
                            });
                } else if (stockOptContext.syncType.getType() == StockSyncType.REFRESH.getType()) {
                    stockTransferManager.syncDiffStocks(deviceId, pkgSize, md5, stockOptContext.stocks, () -> {
                                setTimeout(deviceId);
                                return null;
                            },
                            (errorCode, errorMsg) -> {
                                postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
                                return null;
                            });
                }
            }
        } else {
            // A failed query reply uses the same unknown-error defaults, and it is posted only
            // when a context exists.
            int errorCode = data.getInt("code", StockConstant.INSTANCE.errorCodeUnknownErrorCode());
            String errorMsg = data.getString("msg", StockConstant.INSTANCE.errorCodeUnknownErrorMsg());
            if (stockOptContext != null) {
                postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
            }
        }
    }

    /**
     * Drops the device's stored context so a late reply can't be handled after the failure has
     * already been posted.
     */
    private void handleWaitTimeout(String deviceId, StockOptContext stockOptContext) {
        L.i(TAG, "handleWaitTimeout(deviceId:" + deviceId + ")");
        stockListenerMap.remove(deviceId);

        // handleMessage read the context before this removal, so it can still supply the sync type
        // and listener here. With no context, no failure is posted and the busy flag stays set.
        if (stockOptContext != null) {
            postFailure(StockConstant.INSTANCE.errorCodeTimeoutErrorCode(), StockConstant.INSTANCE.errorCodeTimeoutErrorMsg(), new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockOptContext.syncType.getType()), stockOptContext.stockListener);
        }
    }

    /**
     * Tells the operation's own listener first, when there is one. It then builds a failed result
     * with the code and message and hands it to postStockOptResult, which also frees the device.
     */
    private void postFailure(int errorCode, String errorMsg, StockSyncDataBean.Builder builder, StockCommonListener stockCommonListener) {
        L.i(TAG, "postFailure(code:" + errorCode + ", msg:" + errorMsg + ")");
        if (stockCommonListener != null) {
            stockCommonListener.onFailure(errorCode, errorMsg);
        }
        postStockOptResult(builder.errorCode(errorCode).errorMsg(errorMsg).result(false).build());
    }

    /**
     * Common exit for posted results. It clears the device's busy flag before the callbacks run,
     * so a callback may start the next operation for the same device right away. getSyncStatus
     * creates the flag if the device had none, as after a refresh.
     */
    private void postStockOptResult(StockSyncDataBean syncDataBean) {
        L.i(TAG, "postStockOptResult(syncDataBean:" + JSON.toJSONString(syncDataBean) + ")");

        AtomicBoolean isSync = getSyncStatus(syncDataBean.deviceId);
        if (isSync != null) {
            isSync.set(false);
        }

        for (StockSyncCallback stockSyncCallback : stockSyncCallbackSet) {
            stockSyncCallback.onStockSyncCallback(syncDataBean);
        }
    }

    /**
     * Mirrors postFailure: the listener's onSuccess first, then a result marked true for all
     * callbacks.
     */
    private void postSuccess(StockSyncDataBean.Builder builder, StockCommonListener stockCommonListener) {
        L.i(TAG, "postFailure(builder:" + builder + ")");
        if (stockCommonListener != null) {
            stockCommonListener.onSuccess();
        }
        postStockOptResult(builder.result(true).build());
    }

    /**
     * Admits one operation per device at a time, because compareAndSet flips the flag from false
     * to true for exactly one caller, which then starts the action. A caller that finds the flag
     * already true gets the synchronizing error on its listener and on every callback. That path
     * skips postStockOptResult, so the running operation keeps its claim.
     */
    private void proxyOptStockAction(String deviceId, StockSyncType stockSyncType, StockCommonListener stockCommonListener, IProxyOptAction iProxyOptAction) {
        AtomicBoolean isSync = getSyncStatus(deviceId);
        if (isSync.compareAndSet(false, true)) {
            iProxyOptAction.onProxyOptAction();
        } else {
            int errorCode = StockConstant.INSTANCE.errorCodeSynchronizingCode();
            String errorMsg = StockConstant.INSTANCE.errorCodeSynchronizingMsg();
            if (stockCommonListener != null) {
                stockCommonListener.onFailure(errorCode, errorMsg);
            }
            StockSyncDataBean syncDataBean = new StockSyncDataBean.Builder().deviceId(deviceId).syncType(stockSyncType.getType()).errorCode(errorCode).errorMsg(errorMsg).result(false).build();
            for (StockSyncCallback stockSyncCallback : stockSyncCallbackSet) {
                stockSyncCallback.onStockSyncCallback(syncDataBean);
            }
        }

    }

    /**
     * Queues code 898 to arrive 30 000 ms from now. The interned id is the message object because
     * Handler.removeMessages(what, object) matches objects by identity, and interning gives every
     * call for the same id the same String instance. handleMessage reads the id from the bundle
     * copy. Earlier timeouts are not cancelled here; handleMessage cancels them when the next
     * message for the device arrives.
     */
    private void setTimeout(String deviceId) {
        L.i(TAG, "setTimeout(deviceId:" + deviceId + ")");
        Message message = new Message();
        message.what = 898;
        message.obj = deviceId.intern();
        Bundle dataBundle = new Bundle();
        dataBundle.putString("deviceId", deviceId);
        message.setData(dataBundle);
        mHandler.sendMessageDelayed(message, 30 * 1000L);
    }

    /**
     * Claims the device and then asks the transfer manager to add both the single stock and the
     * list. The timeout and an ADD context are stored only once that start succeeds; a failed
     * start is posted at once and frees the device.
     */
    @Override
    public void addStock(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "addStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.ADD, stockCommonListener,
                () -> stockTransferManager.addStock(stockOptBean.deviceId, stockOptBean.stock, stockOptBean.stocks,
                        () -> {
                            setTimeout(stockOptBean.deviceId);

                            StockOptContext stockOptContext = new StockOptContext();
                            stockOptContext.syncType = StockSyncType.ADD;
                            stockOptContext.stockListener = stockCommonListener;
                            stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                            return null;
                        },
                        (errorCode, errorMsg) -> {
                            postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.ADD.getType()), stockCommonListener);
                            return null;
                        }));
    }

    /**
     * Registering the same callback twice has no effect, because the set keeps a single copy.
     */
    @Override
    public void addStockSyncCallback(StockSyncCallback stockSyncCallback) {
        stockSyncCallbackSet.add(stockSyncCallback);
    }

    /**
     * Begins with a stock info query rather than a write. The context keeps the requested stocks
     * so that the code 1 reply can pass them to syncAllStocks.
     */
    @Override
    public void checkAndCover(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "checkAndCover(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.CHECK_AND_COVER, stockCommonListener,
                () -> stockTransferManager.queryStockInfo(stockOptBean.deviceId,
                        () -> {
                            setTimeout(stockOptBean.deviceId);

                            StockOptContext stockOptContext = new StockOptContext();
                            stockOptContext.syncType = StockSyncType.CHECK_AND_COVER;
                            stockOptContext.stocks = stockOptBean.stocks;
                            stockOptContext.stockListener = stockCommonListener;
                            stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                            return null;
                        },
                        (errorCode, errorMsg) -> {
                            postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.CHECK_AND_COVER.getType()), stockCommonListener);
                            return null;
                        }));
    }

    /**
     * Same flow as addStock with the DELETE type, passing both the single stock and the list to
     * the transfer manager.
     */
    @Override
    public void deleteStock(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "deleteStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.DELETE, stockCommonListener,
                () -> stockTransferManager.deleteStock(stockOptBean.deviceId, stockOptBean.stock, stockOptBean.stocks,
                        () -> {
                            setTimeout(stockOptBean.deviceId);

                            StockOptContext stockOptContext = new StockOptContext();
                            stockOptContext.syncType = StockSyncType.DELETE;
                            stockOptContext.stockListener = stockCommonListener;
                            stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                            return null;
                        },
                        (errorCode, errorMsg) -> {
                            postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.DELETE.getType()), stockCommonListener);
                            return null;
                        }));
    }

    /**
     * Messages without a device id are ignored. Any message with a device id cancels that device's
     * pending timeout; timeouts for other devices stay queued.
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        L.i(TAG, "handleMessage what:" + msg.what);
        // Always returns true, so the handler treats every message as fully handled here.
        boolean success = true;
        Bundle data = msg.getData();
        String deviceId = data.getString("deviceId");

        // Messages whose bundle has no device id are dropped before any timeout is touched.
        if (TextUtils.isEmpty(deviceId)) {
            L.w(TAG, "handleMessage what:" + msg.what + ", deviceId is empty.");
            return success;
        }

        L.i(TAG, "handleMessage what:" + msg.what + ", deviceId:" + deviceId);

        // Cancels the device's queued timeouts before dispatch, for every code including 898
        // itself. The interned id is the same instance that setTimeout stored, which
        // removeMessages needs because it compares by identity. A handler that starts a further
        // step, such as a sync after code 1, arms a new timeout afterwards.
        mHandler.removeMessages(898, deviceId.intern());

        // Read once before the switch; only the timeout path removes it from the map.
        StockOptContext stockOptContext = stockListenerMap.get(deviceId);
        switch (msg.what) {
            case 1:
                mHandler.removeMessages(898, deviceId.intern());
                handleQueryStockInfo(deviceId, data, stockOptContext);
                break;
            case 0:
            case 2:
            case 16:
            case 17:
                mHandler.removeMessages(898, deviceId.intern());
                handleOptStockCallback(deviceId, data, stockOptContext);
                break;
            case 3:
                mHandler.removeMessages(898, deviceId.intern());
                handleDeviceRequestRefresh(deviceId, data);
                break;
            // This is the timeout message itself; the removal above only cleared any other timeout
            // still queued for the device.
            case 898:
                handleWaitTimeout(deviceId, stockOptContext);
                break;
            // Unknown codes do nothing here, but they have still cancelled the device's timeout
            // above.
            default:
                break;
        }
        return success;
    }

    /**
     * Must run before any operation or handler message that reaches the transfer manager; it
     * builds the manager on this service's handler.
     */
    @Override
    public void init() {
        stockTransferManager = new StockTransferManager(mHandler);
    }

    /**
     * Reports whether an operation for the device holds the busy flag. Unlike getSyncStatus, it
     * creates no entry, so a device never seen before reads as false.
     */
    @Override
    public synchronized boolean isSync(StockIsSyncBean stockIsSyncBean) {
        L.i(TAG, "isSync(stockIsSyncBean:" + JSON.toJSONString(stockIsSyncBean) + ")");
        AtomicBoolean isSync = syncMap.get(stockIsSyncBean.deviceId);
        return isSync != null && isSync.get();
    }

    @Override
    public void removeStockSyncCallback(StockSyncCallback stockSyncCallback) {
        stockSyncCallbackSet.remove(stockSyncCallback);
    }

    /**
     * Same flow as addStock with the SORT type; only the ordered list is sent to the transfer
     * manager.
     */
    @Override
    public void sortStock(StockOptBean stockOptBean, StockCommonListener stockCommonListener) {
        L.i(TAG, "sortStock(stockOptBean:" + JSON.toJSONString(stockOptBean) + ")");
        proxyOptStockAction(stockOptBean.deviceId, StockSyncType.SORT, stockCommonListener, () -> stockTransferManager.sortStock(stockOptBean.deviceId, stockOptBean.stocks,
                () -> {
                    setTimeout(stockOptBean.deviceId);

                    StockOptContext stockOptContext = new StockOptContext();
                    stockOptContext.syncType = StockSyncType.SORT;
                    stockOptContext.stockListener = stockCommonListener;
                    stockListenerMap.put(stockOptBean.deviceId, stockOptContext);
                    return null;
                },
                (errorCode, errorMsg) -> {
                    postFailure(errorCode, errorMsg, new StockSyncDataBean.Builder().deviceId(stockOptBean.deviceId).syncType(StockSyncType.SORT.getType()), stockCommonListener);
                    return null;
                }));
    }

}
