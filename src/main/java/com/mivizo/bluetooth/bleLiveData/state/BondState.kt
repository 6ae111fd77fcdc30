/*
 * Bond states as singleton objects, each tagged with a State enum value for plain comparison.
 */
package com.mivizo.bluetooth.bleLiveData.state

sealed class BondState(val state: State) {
    enum class State {
        NOT_BONDED,
        BONDING,
        BONDED
    }

    object NotBonded : BondState(State.NOT_BONDED)
    object Bonding : BondState(State.BONDING)
    object Bonded : BondState(State.BONDED)
}
