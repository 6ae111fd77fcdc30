package com.braderix.xplayer.websocket
