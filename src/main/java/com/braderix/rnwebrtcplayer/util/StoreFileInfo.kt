package com.braderix.rnwebrtcplayer.util

/**
 * query file info from store
 */
class StoreFileInfo
