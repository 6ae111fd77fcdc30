/*
 * Plain mutable settings read by YRLogManager.initialize; the empty logDir and namePrefix defaults
 * make it use builder defaults.
 */
package com.mivizo.logger

class YRLogConfigure {
    var maxFileSize = 0L
    var consoleEnabled = true
    var tag = "log_tag"
    var cacheSize = 0
    var fileEnabled = true
    var fileName = "log"
    var logDir = ""
    var logEnabled = true
    var logMode = 1
    var pathPrefix = ""
    var cryptKey = ""
    var logLevel = 1
    var cacheDays = 10
    var namePrefix = ""
}
