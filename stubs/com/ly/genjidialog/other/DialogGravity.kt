// Stand-in for GenjiDialog (com.ly.genjidialog, a DialogFragment library no registry this build reaches
// serves): where the dialog's window sits. Own code, written from the callers.
package com.ly.genjidialog.other

import android.view.Gravity

enum class DialogGravity(val gravity: Int) {
    LEFT_TOP(Gravity.START or Gravity.TOP),
    CENTER_TOP(Gravity.CENTER_HORIZONTAL or Gravity.TOP),
    RIGHT_TOP(Gravity.END or Gravity.TOP),
    LEFT_CENTER(Gravity.START or Gravity.CENTER_VERTICAL),
    CENTER_CENTER(Gravity.CENTER),
    RIGHT_CENTER(Gravity.END or Gravity.CENTER_VERTICAL),
    LEFT_BOTTOM(Gravity.START or Gravity.BOTTOM),
    CENTER_BOTTOM(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM),
    RIGHT_BOTTOM(Gravity.END or Gravity.BOTTOM),
}
