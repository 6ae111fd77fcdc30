package com.calverex.smart.timer.ui.view

/** The dialog a Bluetooth timer page shows to reconnect its device (the Bluetooth pages are not built). */
class BleReconnectDialog
