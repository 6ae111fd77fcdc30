/*
 * Sends watch-list stock commands to a BLE device as raw byte packets and turns the device's byte
 * replies into Handler messages. Each public method builds a packet whose first byte is a command
 * ID, sends it through publishTransparentData while blocking the caller, and then reports only
 * whether that send succeeded. The device's real verdict arrives later through the listener
 * registered at construction, which uses the first reply byte to choose a parser. Each parser
 * posts a Bundle to mHandler with Message.what set to that command ID. Full and partial syncs
 * split the list into numbered packets and tag every packet with an MD5 of the stock list, so the
 * device can check that its copy matches.
 */
package com.calverex.smart.messagepush.stock

import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.DeviceDataBean
import com.calverex.smart.android.ble.api.OnBleToDeviceListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.messagepush.api.bean.StockBean
import com.calverex.smart.messagepush.utils.mapToBundle
import com.calverex.smart.messagepush.utils.toByteArray
import com.calverex.smart.messagepush.utils.toInt
import com.calverex.smart.messagepush.utils.toMD5
import com.calverex.smart.messagepush.utils.toPrintStr
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking

/**
 * All device replies, plus the sync results that are decided locally, reach the caller only
 * through mHandler. A caller therefore has to watch both the onSuccess/onFailure of each send and
 * the later message whose what equals the command ID.
 */
class StockTransferManager(private val mHandler: Handler) {

    companion object {
        const val TAG = "MessagePush_TAG_StockTransferManager"
    }

    /**
     * Assigned by init during construction, so every public method can use it without a null
     * check.
     */
    private lateinit var thingBleManager: IThingBleManager

    init {
        init()
    }

    /**
     * @Description API初始化
     */
    private fun init() {
        // The listener registered here lasts as long as the manager, because this class never
        // unregisters it. Each new instance adds one more listener.
        val bleService = PluginManager.service(IThingBlePlugin::class.java)
        thingBleManager = bleService.thingBleManager
        thingBleManager.registerBleRespListener(object : OnBleToDeviceListener {
            override fun onReceive(deviceId: String?, requestParams: DeviceDataBean?) {
                L.i(
                    TAG,
                    "registerBleRespListener onReceive deviceId:$deviceId, bleResponse:$requestParams"
                )
                // Replies with a null or empty device ID, no bean or an empty payload are dropped.
                // The when below ignores any command ID other than 0, 1, 2, 3, 16 and 17.
                if (!deviceId.isNullOrEmpty() && requestParams != null && requestParams.data.isNotEmpty()) {
                    // 第0字节为命令ID
                    when (requestParams.data[0].toInt()) {
                        1 -> queryStockInfoCallback(
                            deviceId,
                            requestParams.data
                        )

                        0 -> syncStockInfoCallback(
                            deviceId,
                            requestParams.data
                        )

                        2 -> sortStocksCallback(
                            deviceId,
                            requestParams.data
                        )

                        3 -> deviceRequestUpdate(
                            deviceId,
                            requestParams.data
                        )

                        16 -> addStockCallback(
                            deviceId,
                            requestParams.data
                        )

                        17 -> deleteStockCallback(
                            deviceId,
                            requestParams.data
                        )
                    }
                }
            }
        })
    }

    /**
     * 查询自选股信息
     *
     * 该接口查询设备股票信息，获取MD5
     *
     * @param deviceId 设备ID
     */
    fun queryStockInfo(deviceId: String, onSuccess: () -> Unit, onFailure: (Int, String) -> Unit) {
        L.i(TAG, "queryStockInfo(deviceId:$deviceId)")
        // runBlocking holds the calling thread until the BLE write callback resumes the coroutine
        // inside publishTransparentData. onSuccess and onFailure therefore run on the caller's
        // thread before this method returns.
        runBlocking {
            // The query is the bare command byte 1. The device's answer arrives later through
            // queryStockInfoCallback, not through onSuccess.
            val sendData = byteArrayOf(1)
            val resume = publishTransparentData(deviceId, sendData)
            if (resume.success) {
                onSuccess()
            } else {
                onFailure(resume.code, resume.msg)
            }
        }
    }

    /**
     * 处理查询自选股信息响应
     */
    private fun queryStockInfoCallback(deviceId: String, response: ByteArray) {
        L.d(TAG, "queryStockInfoCallback(deviceId:$deviceId)")
        // 25 is the smallest full reply: 1 command byte, plus 4 bytes of packet size, 4 bytes of
        // capacity and 16 bytes of MD5. Anything shorter is posted as a data exception under what
        // 1.
        if (response.size < 25) {
            sendMessage(
                1, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }
        // 0:命令ID
        // 1-4：最大数据包的字节数
        // 5-8：设备存储股票的容量上限
        // 9-24:当前股票MD5
        val maxPackageSize = response.copyOfRange(1, 5).toInt()
        val stockSize = response.copyOfRange(5, 9).toInt()
        val md5 = response.copyOfRange(9, 25)

        // The maximum packet size goes out under "pkgLen" and the storage capacity under
        // "pkgSize", with the raw 16-byte MD5 under "md5".
        sendMessage(
            1,
            mapOf(
                "deviceId" to deviceId,
                "success" to true,
                "pkgLen" to maxPackageSize,
                "pkgSize" to stockSize,
                "md5" to md5
            )
        )
    }

    /**
     * 分时同步自选股信息
     *
     * 该接口用于同步设备股票信息，包括增删除属性，流程参考：
     * 1.判断设备返回的MD5值是否跟本地存储的MD5值是否一致，是：自选股一致，不需要同步；否：自选股不一致，继续
     * 2.分批次将股票数据下发到设备
     *
     * @param deviceId 设备ID
     * @param pkgSize  单个数据包的最多处理股票数量；
     * @param originalMd5 设备上报的MD5数据
     * @param stocks 需要同步的股票数据，null: 视为删除全部
     * @param onSuccess 成功回调
     * @param onFailure 失败回调 code 错误码 msg 错误信息
     */
    fun syncAllStocks(
        deviceId: String,
        pkgSize: Int,
        originalMd5: ByteArray,
        stocks: List<StockBean>?,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        L.i(
            TAG, "syncStocks(deviceId:$deviceId, " +
                    "pkgSize:$pkgSize, " +
                    "originalMd5:$originalMd5, " +
                    "stocks:$stocks)"
        )
        runBlocking {
            // A null or empty list is treated as clearing the device, so its hash is the MD5 of
            // zero bytes.
            if (stocks.isNullOrEmpty()) {
                //清空设备自选股
                val md5 = ByteArray(0).toMD5()
                // If the device already holds the same hash, compareMd5ForSync posts a success
                // message and nothing is sent. Neither onSuccess nor onFailure is called in this
                // case.
                if (compareMd5ForSync(deviceId, originalMd5, md5)) {
                    return@runBlocking
                }
                val bytes = ByteArray(0)
                // The clear is a single type-0 packet, numbered 0, with an empty payload.
                val sendData = getSyncPkgData(0, 0, md5, bytes)
                val resume = publishTransparentData(deviceId, sendData)
                if (resume.success) {
                    onSuccess()
                } else {
                    onFailure(resume.code, resume.msg)
                }
                return@runBlocking
            } else {
                // The list is copied because sent chunks are cut from its front, and the caller's
                // list must stay untouched.
                val data = ArrayList<StockBean>(stocks)
                // This hash covers the whole list and is repeated in every packet, so it describes
                // the final state rather than the chunk.
                val md5 = getMd5(data)
                if (compareMd5ForSync(deviceId, originalMd5, md5)) {
                    return@runBlocking
                }
                var no = 0
                while (data.isNotEmpty()) {
                    // With 5 stocks and pkgSize 2, packets 0, 1 and 2 carry 2, 2 and 1 stocks.
                    // Stocks with a blank symbol count toward the chunk but add no bytes.
                    val pkgList = data.take(pkgSize)
                    val bytes = stocksToBytes(pkgList)
                    val sendData = getSyncPkgData(0, no, md5, bytes)
                    val resume = publishTransparentData(deviceId, sendData)
                    if (resume.success) {
                        // A chunk is removed only after its send succeeds. onSuccess fires once,
                        // after the last chunk.
                        data.subList(0, pkgList.size).clear()
                        if (data.isEmpty()) {
                            onSuccess()
                            break
                        }
                        no++
                    } else {
                        // A failed send reports once and stops, so the later chunks are never sent
                        // and the device keeps a partial update.
                        onFailure(resume.code, resume.msg)
                        break
                    }
                }
            }
        }
    }

    /**
     * 分时同步自选股信息
     *
     * 该接口用于同步设备股票信息，包括增删除属性，分批次将股票数据下发到设备
     *
     * @param deviceId 设备ID
     * @param pkgSize  单个数据包的最多处理股票数量；
     * @param originalMd5 设备上报的MD5数据
     * @param stocks 需要同步的股票数据
     * @param onSuccess 成功回调
     * @param onFailure 失败回调 code 错误码 msg 错误信息
     */
    fun syncDiffStocks(
        deviceId: String,
        pkgSize: Int,
        originalMd5: ByteArray,
        stocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        L.i(
            TAG, "syncDiffStocks(deviceId:$deviceId, " +
                    "pkgSize:$pkgSize, " +
                    "originalMd5:$originalMd5, " +
                    "stocks:$stocks)"
        )
        runBlocking {
            // Copied for the same front-trimming reason as in syncAllStocks.
            val data = ArrayList<StockBean>(stocks)
            // An empty diff sends nothing and calls neither onSuccess nor onFailure.
            if (data.isEmpty()) {
                // Nothing to send: answer as the device would, like compareMd5ForSync does.
                sendMessage(0, mapOf("deviceId" to deviceId, "success" to true))
                return@runBlocking
            }
            var no = 0
            while (data.isNotEmpty()) {
                val pkgList = data.take(pkgSize)
                val bytes = stocksToBytes(pkgList)
                val sendData =
                    getSyncPkgData(1, no, originalMd5, bytes)
                val resume = publishTransparentData(deviceId, sendData)
                if (resume.success) {
                    data.subList(0, pkgList.size).clear()
                    if (data.isEmpty()) {
                        onSuccess()
                        break
                    }
                    no++
                } else {
                    onFailure(resume.code, resume.msg)
                    break
                }
            }
        }
    }

    /**
     * 处理同步自选股信息响应
     */
    private fun syncStockInfoCallback(deviceId: String, response: ByteArray) {
        L.d(TAG, "syncStockInfoCallback(deviceId:$deviceId)")
        // A reply without the error-code byte is reported as a data exception under what 0.
        if (response.size < 2) {
            sendMessage(
                0, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }
        // 0:命令ID
        // 1:错误码
        when (response[1].toInt()) {
            // Codes other than 0, 1 and 2 post no message at all.
            0 -> {
                sendMessage(
                    0,
                    mapOf("deviceId" to deviceId, "success" to true)
                )
            }

            1 -> {
                sendMessage(
                    0, mapOf(
                        "deviceId" to deviceId,
                        "success" to false,
                        "code" to StockConstant.ERROR_CODE_SYNC_STOCKS_MD5_VALIDATION_FAILED.first,
                        "msg" to StockConstant.ERROR_CODE_SYNC_STOCKS_MD5_VALIDATION_FAILED.second
                    )
                )
            }

            2 -> {
                sendMessage(
                    0, mapOf(
                        "deviceId" to deviceId,
                        "success" to false,
                        "code" to StockConstant.ERROR_CODE_SYNC_STOCKS_STORAGE_LIMIT_EXCEEDED.first,
                        "msg" to StockConstant.ERROR_CODE_SYNC_STOCKS_STORAGE_LIMIT_EXCEEDED.second
                    )
                )
            }
        }
    }

    /**
     * 响应设备要求刷新
     *
     * @param deviceId 设备ID
     * @param status 回复给设备的状态
     * @param onSuccess 成功回调
     * @param onFailure 失败回调 code 错误码 msg 错误信息
     */
    fun responseDeviceRefresh(
        deviceId: String,
        status: Int,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        L.i(TAG, "responseDeviceRefresh(deviceId:$deviceId, status:$status)")
        runBlocking {
            val sendData =
                byteArrayOf(3, status.toByte())
            val resume = publishTransparentData(deviceId, sendData)
            if (resume.success) {
                onSuccess()
            } else {
                onFailure(resume.code, resume.msg)
            }
        }
    }

    /**
     * 处理设备要求刷新
     *
     * 解析设备上报的股票代码列表并通知
     */
    private fun deviceRequestUpdate(deviceId: String, response: ByteArray) {
        L.d(TAG, "deviceRequestUpdate(deviceId:$deviceId)")
        val list = ArrayList<StockBean>()
        // 0:命令ID
        // 之后每段：1字节长度 + UTF-16BE股票代码
        var no = 1
        // The index no walks the payload from byte 1, reading one length byte followed by that
        // many bytes of symbol, until the payload ends.
        while (no < response.size) {
            // The ++no inside the range reads exactly one byte and moves no past it in the same
            // step.
            val compLen = response.copyOfRange(no, ++no).toInt()
            // A segment that runs past the payload end is logged, and the method returns without
            // posting anything, even for the segments already parsed.
            if (no + compLen > response.size) {
                L.w(
                    TAG,
                    "deviceRequestUpdate(deviceId:$deviceId) response:$response"
                )
                return
            }
            val stockByteArray = response.copyOfRange(no, no + compLen)
            val stockBean = stockBytesToStockBean(stockByteArray)
            list.add(stockBean)
            no += compLen
        }
        // A payload holding only the command byte posts success with an empty list.
        sendMessage(
            3,
            mapOf("deviceId" to deviceId, "success" to true, "stocks" to list)
        )
    }

    /**
     * 添加自选股
     *
     * @param deviceId 设备ID
     * @param addStock  需要添加的股票
     * @param originalStocks 本地当前自选股列表
     * @param onSuccess 成功回调
     * @param onFailure 失败回调 code 错误码 msg 错误信息
     */
    fun addStock(
        deviceId: String,
        addStock: StockBean,
        originalStocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        L.i(
            TAG, "addStock(deviceId:$deviceId, " +
                    "addStock:$addStock, " +
                    "originalStocks:$originalStocks)"
        )
        runBlocking {
            // The hash is taken over the local list with the new stock appended last, which must
            // equal the device's list after it applies the add.
            val data = ArrayList<StockBean>(originalStocks)
            data.add(addStock)
            val md5 = getMd5(data)
            L.d(TAG, "addStock MD5:${md5.toPrintStr()}")
            // Only the added stock is encoded, in the same record format as a sync chunk.
            val dataBytes = stocksToBytes(arrayListOf(addStock))
            L.d(TAG, "addStock data:${dataBytes.toPrintStr()}")
            // Packet layout: command 16, then the payload length from toByteArray, then the hash,
            // then the payload.
            val sendData = byteArrayOf(16)
                .plus(dataBytes.size.toByteArray())
                .plus(md5)
                .plus(dataBytes)
            L.d(TAG, "addStock sendData:${sendData.toPrintStr()}")

            val resume = publishTransparentData(deviceId, sendData)
            if (resume.success) {
                onSuccess()
            } else {
                onFailure(resume.code, resume.msg)
            }
        }
    }

    /**
     * 处理添加自选股响应
     */
    private fun addStockCallback(deviceId: String, response: ByteArray) {
        L.d(TAG, "addStockCallback(deviceId:$deviceId)")
        // A reply without the error-code byte is reported as a data exception under what 16.
        if (response.size < 2) {
            sendMessage(
                16, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }
        // 0:命令ID
        // 1:错误码
        when (response[1].toInt()) {
            // Code 0 is success and code 1 means storage is full; any other code posts nothing.
            0 -> {
                sendMessage(
                    16,
                    mapOf("deviceId" to deviceId, "success" to true)
                )
            }

            1 -> {
                sendMessage(
                    16, mapOf(
                        "deviceId" to deviceId,
                        "success" to false,
                        "code" to StockConstant.ERROR_CODE_ADD_STOCK_STORAGE_LIMIT_EXCEEDED.first,
                        "msg" to StockConstant.ERROR_CODE_ADD_STOCK_STORAGE_LIMIT_EXCEEDED.second
                    )
                )
            }
        }
    }

    /**
     * 删除自选股
     *
     * @param deviceId 设备ID
     * @param delStock  需要删除的股票
     * @param originalStocks 本地当前自选股列表
     * @param onSuccess 成功回调
     * @param onFailure 失败回调 code 错误码 msg 错误信息
     */
    fun deleteStock(
        deviceId: String,
        delStock: StockBean,
        originalStocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        L.i(
            TAG, "deleteStock(deviceId:$deviceId, " +
                    "delStock:$delStock, " +
                    "originalStocks:$originalStocks)"
        )
        runBlocking {
            val data = ArrayList<StockBean>(originalStocks)
            val delStockCode = delStock.symbol
            // Stocks are matched by symbol only, and only the first match is removed.
            val findIndex = data.indexOfFirst { it.symbol == delStockCode }
            // A stock that isn't in the local list counts as already deleted, so onSuccess runs
            // and no packet is sent.
            if (findIndex < 0) {
                onSuccess()
                return@runBlocking
            }
            data.removeAt(findIndex)
            val md5 = getMd5(data)
            L.d(TAG, "deleteStock md5:${md5.toPrintStr()}")
            // A delete carries only the length-prefixed symbol, not a full record, while the hash
            // still covers symbols and names of the remaining list.
            val dataBytes = stockSymbolToBytes(delStock)
            L.d(TAG, "deleteStock data:${dataBytes.toPrintStr()}")
            val sendData = byteArrayOf(17)
                .plus(dataBytes.size.toByteArray())
                .plus(md5)
                .plus(dataBytes)
            L.d(TAG, "deleteStock sendData:${sendData.toPrintStr()}")
            val resume = publishTransparentData(deviceId, sendData)
            if (resume.success) {
                onSuccess()
            } else {
                onFailure(resume.code, resume.msg)
            }
        }
    }

    /**
     * 处理删除自选股响应
     */
    private fun deleteStockCallback(deviceId: String, response: ByteArray) {
        L.d(TAG, "deleteStockCallback(deviceId:$deviceId)")
        // A reply without the error-code byte is reported as a data exception under what 17.
        if (response.size < 2) {
            sendMessage(
                17, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }
        // 0:命令ID
        // 1:错误码
        when (response[1].toInt()) {
            // Code 0 is success and code 1 means the stock wasn't found; any other code posts
            // nothing.
            0 -> {
                sendMessage(
                    17,
                    mapOf("deviceId" to deviceId, "success" to true)
                )
            }

            1 -> {
                sendMessage(
                    17,
                    mapOf(
                        "deviceId" to deviceId,
                        "success" to false,
                        "code" to StockConstant.ERROR_CODE_DELETE_STOCK_DATA_NOT_FOUND.first,
                        "msg" to StockConstant.ERROR_CODE_DELETE_STOCK_DATA_NOT_FOUND.second
                    )
                )
            }
        }
    }

    /**
     * 自选股排序
     *
     * 将排序后的股票代码列表及其MD5下发到设备
     *
     * @param deviceId 设备ID
     * @param stocks 自选股响应列表
     */
    fun sortStock(
        deviceId: String,
        stocks: List<StockBean>,
        onSuccess: () -> Unit,
        onFailure: (Int, String) -> Unit
    ) {
        L.i(TAG, "sortStock(deviceId:$deviceId, stocks:$stocks)")
        runBlocking {
            // The payload holds only the symbols in their new order. The hash covers symbols and
            // names in that same order, so reordering alone changes it.
            val dataBytes = stockSymbolToBytes(stocks)
            L.d(TAG, "sortStock data:${dataBytes.toPrintStr()}")
            val md5 = getMd5(stocks)
            L.d(TAG, "sortStock md5:${md5.toPrintStr()}")
            val sendData = byteArrayOf(2)
                .plus(dataBytes.size.toByteArray())
                .plus(md5)
                .plus(dataBytes)
            L.d(TAG, "sortStock sendData:${sendData.toPrintStr()}")
            val resume = publishTransparentData(deviceId, sendData)
            if (resume.success) {
                onSuccess()
            } else {
                onFailure(resume.code, resume.msg)
            }
        }
    }

    /**
     * 处理排序自选股响应
     */
    private fun sortStocksCallback(deviceId: String, response: ByteArray) {
        L.d(TAG, "sortStocksCallback(deviceId:$deviceId)")
        // A reply without the error-code byte is reported as a data exception under what 2.
        if (response.size < 2) {
            sendMessage(
                2, mapOf(
                    "deviceId" to deviceId,
                    "success" to false,
                    "code" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.first,
                    "msg" to StockConstant.ERROR_CODE_DEVICE_REPORT_DATE_EXCEPTION.second
                )
            )
            return
        }
        // 0:命令ID
        // 1:错误码
        when (response[1].toInt()) {
            // Code 0 is success and code 1 means data not found; any other code posts nothing.
            0 -> {
                sendMessage(
                    2,
                    mapOf("deviceId" to deviceId, "success" to true)
                )
            }

            1 -> {
                sendMessage(
                    2, mapOf(
                        "deviceId" to deviceId,
                        "success" to false,
                        "code" to StockConstant.ERROR_CODE_SORT_STOCKS_DATA_NOT_FOUND.first,
                        "msg" to StockConstant.ERROR_CODE_SORT_STOCKS_DATA_NOT_FOUND.second
                    )
                )
            }
        }
    }

    private fun sendMessage(what: Int, map: Map<String, Any>) {
        // The message runs on mHandler's looper thread, which is often a different thread from the
        // BLE listener that calls this.
        val message = Message()
        message.what = what
        val bundle = Bundle()
        bundle.putAll(map.mapToBundle())
        message.data = bundle
        mHandler.sendMessage(message)
    }

    private fun stockBytesToStockBean(stockByteArray: ByteArray): StockBean {
        val stock = StockBean()
        // Symbols are decoded as UTF-16BE, matching how stockSymbolToBytes encodes them. Only the
        // symbol is set on the new bean.
        val it = String(stockByteArray, Charsets.UTF_16BE)
        L.d(TAG, "stockCode:$it")
        stock.setSymbol(it)
        return stock
    }

    internal fun stocksToBytes(stocks: List<StockBean>?): ByteArray {
        var bytes = ByteArray(0)
        // Each record starts with a length byte covering the rest of the record, then
        // tag-length-value fields: 1 symbol, 2 name (only when the name is not blank), 3 price, 4
        // increase.
        if (!stocks.isNullOrEmpty()) {
            stocks.forEach {
                var stockBytes = byteArrayOf(0)
                // A stock with a blank symbol adds no bytes at all, not even a length byte.
                if (it.symbol.isNotBlank()) {
                    // 股票代码
                    val stockCodeByteArray = it.symbol.toByteArray(Charsets.UTF_16BE)
                    stockBytes =
                        stockBytes.plus(
                            byteArrayOf(
                                1,
                                stockCodeByteArray.size.toByte()
                            )
                        ).plus(stockCodeByteArray)
                    if (it.name.isNotBlank()) {
                        val stockName = it.name.toByteArray(Charsets.UTF_16BE)
                        stockBytes = stockBytes.plus(
                            byteArrayOf(
                                2,
                                stockName.size.toByte()
                            )
                        ).plus(stockName)
                    }
                    // 当前价格
                    var currentPrice = (it.currentPrice * 100).roundToInt().toByteArray()
                    stockBytes =
                        stockBytes.plus(byteArrayOf(3, currentPrice.size.toByte())).plus(currentPrice)

                    // 涨幅
                    currentPrice =
                        getIncrease(it.openingPrice, it.currentPrice).toByteArray()
                    stockBytes =
                        stockBytes.plus(byteArrayOf(4, currentPrice.size.toByte())).plus(currentPrice)

                    // 首字节为本条数据的长度
                    stockBytes[0] = (stockBytes.size - 1).toByte()
                    bytes = bytes.plus(stockBytes)
                }
            }
        }
        return bytes
    }

    private fun stockSymbolToBytes(stocks: List<StockBean>?): ByteArray {
        var bytes = ByteArray(0)
        if (!stocks.isNullOrEmpty()) {
            stocks.forEach {
                bytes = bytes.plus(stockSymbolToBytes(it))
            }
        }
        return bytes
    }

    private fun stockSymbolToBytes(stock: StockBean): ByteArray {
        // The symbol "600000" encodes to 12 bytes, so the result is the byte 12 followed by those
        // 12 bytes.
        val stockCodeByteArray = stock.symbol.toByteArray(Charsets.UTF_16BE)
        val stockCodeBytes = byteArrayOf(stockCodeByteArray.size.toByte())
            .plus(stockCodeByteArray)
        return stockCodeBytes
    }

    /**
     * An opening price of zero or below gives 0 increase, while a positive opening price below 1.0
     * is still used as the divisor. An opening of 10.0 and a current of 11.0
     * gives 10.
     */
    private fun getIncrease(openingPrice: Double, currentPrice: Double): Int {
        val intOpeningPrice = openingPrice.toInt()
        // Both tests must hold, so the early return applies only to opening prices from just above
        // -1.0 up to 0.0. An opening of -5.0 truncates to -5 and goes on to the division.
        if (intOpeningPrice == 0 && openingPrice <= 0.0) {
            return 0
        }
        // roundToInt rounds halves upward: an opening of 8.0 and a current of 7.0 give -12.5,
        // which becomes -12.
        val increase = (currentPrice - openingPrice) / openingPrice * 100
        return increase.roundToInt()
    }

    internal fun getMd5(stocks: List<StockBean>?): ByteArray {
        if (stocks.isNullOrEmpty()) {
            // An empty list and a list whose symbols are all blank both hash to the MD5 of zero
            // bytes, the same value syncAllStocks uses for clearing.
            return (ByteArray(0).toMD5())
        }
        var md5Str = ""
        // Symbols and names are joined with no separator, so the hash depends only on the joined
        // text and its order. Names of blank-symbol stocks are skipped.
        stocks.forEach {
            if (it.symbol.isNotBlank()) {
                md5Str += it.symbol
                if (it.name.isNotBlank()) {
                    md5Str += it.name
                }
            }
        }
        if (md5Str.isBlank()) {
            return ByteArray(0).toMD5()
        }
        // toByteArray with no argument encodes as UTF-8, unlike the UTF-16BE used for payloads.
        return md5Str.toByteArray().toMD5()
    }

    internal fun getSyncPkgData(type: Byte, pkgNo: Int, md5: ByteArray, data: ByteArray): ByteArray {
        // Sync packet layout: command 0, the type byte (0 full, 1 diff), the payload length, the
        // hash, the packet number, then the payload.
        return byteArrayOf(0)
            .plus(type)
            .plus(data.size.toByteArray())
            .plus(md5)
            .plus(pkgNo.toByteArray())
            .plus(data)
    }

    internal fun compareMd5ForSync(
        deviceId: String,
        originalMd5: ByteArray,
        md5: ByteArray
    ): Boolean {
        // On a match this posts the same success message the device would send for command 0, so
        // callers watching what 0 see a finished sync.
        if (originalMd5.contentEquals(md5)) {
            sendMessage(
                0,
                mapOf("deviceId" to deviceId, "success" to true)
            )

            return true
        } else {
            return false
        }
    }

    internal suspend fun publishTransparentData(
        deviceId: String,
        sendData: ByteArray
    ): ResumeData<Boolean> {
        // The coroutine stays suspended until PublishTransparentDataCallback resumes cont with the
        // write result. If it never resumes, the runBlocking caller waits indefinitely.
        return suspendCoroutine<ResumeData<Boolean>> { cont ->
            thingBleManager.publishTransparentData(
                deviceId,
                sendData,
                PublishTransparentDataCallback(deviceId, cont)
            )
        }
    }
}
