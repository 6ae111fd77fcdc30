package com.braderix.xplayer.middleservice
