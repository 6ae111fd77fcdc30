/*
 * Concrete activity that inherits all behavior from YRP2PLivePlayerActivity without overrides.
 */
package com.braderix.xplayer.ui.activity

class YRXP2PLivePlayerActivity : YRP2PLivePlayerActivity()
