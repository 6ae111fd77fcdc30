/*
 * Declares PlayerHelper as a singleton object with no members.
 */
package com.braderix.rnp2pplayer.util

object PlayerHelper
