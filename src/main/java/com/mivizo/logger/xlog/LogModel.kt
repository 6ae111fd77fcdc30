/*
 * Write modes keyed by integer; YRLogManager maps code 1 to Sync.
 */
package com.mivizo.logger.xlog

enum class LogModel(
    var model: Int
) {
    Async(0),
    Sync(1)

}
