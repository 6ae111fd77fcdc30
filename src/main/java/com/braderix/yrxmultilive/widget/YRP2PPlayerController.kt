/*
 * Keeps at most one player for each non-empty device id, in insertion order, and destroys players
 * when they are removed or cleared.
 */
package com.braderix.yrxmultilive.widget

object YRP2PPlayerController {
    private val players: MutableMap<String, YRP2PPlayer> = LinkedHashMap()

    fun addPlayer(deviceId: String, player: YRP2PPlayer) {
        if (deviceId.isEmpty()) {
            return
        }

        // The first player registered for an id is kept; a later one is neither stored nor
        // destroyed here.
        if (!players.containsKey(deviceId)) {
            players[deviceId] = player
        }
    }

    fun checkPlayerExist(deviceId: String): Boolean {
        return deviceId.isNotEmpty() && players.containsKey(deviceId)
    }

    fun clearPlayers() {
        if (players.isEmpty()) {
            return
        }

        val iterator = players.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val player = entry.value
            player.destroyPlayer()
        }
        // The map is cleared only after the loop, so it does not change while it is being
        // iterated.
        players.clear()
    }

    fun getPlayer(deviceId: String): YRP2PPlayer? {
        if (deviceId.isEmpty()) {
            return null
        }
        return players[deviceId]
    }

    fun removePlayer(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }

        if (players.containsKey(deviceId)) {
            val player = getPlayer(deviceId)
            player?.destroyPlayer()
            players.remove(deviceId)
        }
    }
}
