/*
 * Declares StoreFileInfo, a class with no properties or body.
 */
package com.braderix.rnp2pplayer.util

class StoreFileInfo
