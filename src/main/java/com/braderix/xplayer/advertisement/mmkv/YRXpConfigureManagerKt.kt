/*
 * Records and checks which messages a user has seen. Each one is stored as userId concatenated
 * with messageId in the persisted cloudActiveShow set.
 */
package com.braderix.xplayer.advertisement.mmkv

fun YRXpConfigureManager.markShown(userId:String, messageId: String) {
    if (userId.isEmpty() || messageId.isEmpty()) {
        return
    }
    if (cloudActiveShow?.contains(userId+messageId) == true) {
        return
    }
    // A new set is built and the property reassigned, rather than the stored set being changed in
    // place.
    val currentSet = (cloudActiveShow ?: emptySet()).toMutableSet()
    currentSet.add(userId+messageId)
    cloudActiveShow = currentSet
}

fun YRXpConfigureManager.isShown(userId:String, messageId: String): Boolean {
    // Unlike markShown, an empty userId is not rejected here; only an empty messageId returns
    // false.
    if (messageId.isNotEmpty()) {
        return cloudActiveShow?.contains(userId+messageId)==true
    }
    return false
}
