/*
 * Declares PhoneUtil as a singleton object that has no members.
 */
package com.braderix.webrtc.util

object PhoneUtil
