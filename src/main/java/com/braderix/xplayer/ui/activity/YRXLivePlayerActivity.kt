/*
 * Concrete activity that inherits all behavior from YRLivePlayerActivity without overrides.
 */
package com.braderix.xplayer.ui.activity

class YRXLivePlayerActivity : YRLivePlayerActivity()
