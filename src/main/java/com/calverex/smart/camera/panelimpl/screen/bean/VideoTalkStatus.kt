/*
 * Holds three mutable flags: connect and result start false, while enable starts true.
 */
package com.calverex.smart.camera.panelimpl.screen.bean

class VideoTalkStatus {
    var connect: Boolean = false
    var result: Boolean = false
    var enable: Boolean = true
}
