package com.calverex.smart.ota.ui.kit.bean

/** A room's devices in the batch-upgrade dialog: the room's name, its devices' names and ids. */
data class BatchOtaListUIBean(
    val homeName: String,
    val devNameList: MutableList<String>,
    val devIdList: MutableList<String>
)
