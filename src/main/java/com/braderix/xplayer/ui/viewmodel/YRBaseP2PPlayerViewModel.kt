/*
 * Player view model subclass that adds no members to YRBasePlayerViewModel and inherits all of its
 * behaviour.
 */
package com.braderix.xplayer.ui.viewmodel

class YRBaseP2PPlayerViewModel : YRBasePlayerViewModel() {
}
