package com.braderix.xplayer.constant
