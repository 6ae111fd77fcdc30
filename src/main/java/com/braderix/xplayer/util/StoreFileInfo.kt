/*
 * Declares StoreFileInfo, an empty class with no members or behavior.
 */
package com.braderix.xplayer.util

class StoreFileInfo
