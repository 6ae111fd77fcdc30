package com.braderix.rnwebrtcplayer.util
