// Stand-in for GenjiDialog (see GenjiDialog.kt): a key listener of the dialog.
package com.ly.genjidialog.listener

import android.content.DialogInterface

abstract class OnKeyListener : DialogInterface.OnKeyListener
