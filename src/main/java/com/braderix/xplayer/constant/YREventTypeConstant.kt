/*
 * Declares YREventTypeConstant as a singleton object with no members.
 */
package com.braderix.xplayer.constant

public object YREventTypeConstant
