/*
 * Declares a private log tag constant visible only within this file.
 */
package com.braderix.xuser.ui.viewmodel

private const val TAG = "YRSignInViewModel"
