/*
 * Turns each per-cell callback into a function object that takes one IArcherCell, so one action
 * can be applied to many cells with the same arguments. The result and state actions are classes
 * that capture their arguments. The pause, stop and destroy actions take no arguments, so each is
 * a single object reused on every call.
 */
package com.calverex.smart.personal.archer

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.archer.api.cell.IArcherCell

/** The container's lifecycle and activity callbacks, each handed on to one cell. */
internal class CellActivityResultAction(
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent?
) : (IArcherCell) -> Unit {
    /**
     * data may be null, as it may in Activity.onActivityResult, and is handed to the cell
     * unchanged.
     */
    override fun invoke(cell: IArcherCell) = cell.onActivityResult(requestCode, resultCode, data)
}

internal class CellPermissionsResultAction(
    private val requestCode: Int,
    private val permissions: Array<out String?>,
    private val grantResults: IntArray
) : (IArcherCell) -> Unit {
    override fun invoke(cell: IArcherCell) = cell.onRequestPermissionsResult(requestCode, permissions, grantResults)
}

/**
 * The same Bundle goes to every cell this action is applied to, so cells that write the same key
 * overwrite each other.
 */
internal class CellSaveStateAction(private val outState: Bundle) : (IArcherCell) -> Unit {
    override fun invoke(cell: IArcherCell) = cell.onSaveInstanceState(outState)
}

internal class CellRestoreStateAction(private val savedInstanceState: Bundle) : (IArcherCell) -> Unit {
    override fun invoke(cell: IArcherCell) = cell.onRestoreInstanceState(savedInstanceState)
}

internal object CellPauseAction : (IArcherCell) -> Unit {
    override fun invoke(cell: IArcherCell) = cell.onPause()
}

internal object CellStopAction : (IArcherCell) -> Unit {
    override fun invoke(cell: IArcherCell) = cell.onStop()
}

internal object CellDestroyAction : (IArcherCell) -> Unit {
    override fun invoke(cell: IArcherCell) = cell.onDestroy()
}
