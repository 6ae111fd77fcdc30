package com.calverex.smart.ipc.messagecenter.bean

/** A message's picture sequence as its download reports it: the pictures in order. */
class MJPEGInfoBean {
    var jpegInfo: List<MJPEGInfoItemBean>? = null
}
