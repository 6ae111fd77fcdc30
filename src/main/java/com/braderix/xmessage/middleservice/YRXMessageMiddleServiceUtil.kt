/*
 * Declares an empty singleton object; it holds no state or members.
 */
package com.braderix.xmessage.middleservice

object YRXMessageMiddleServiceUtil
