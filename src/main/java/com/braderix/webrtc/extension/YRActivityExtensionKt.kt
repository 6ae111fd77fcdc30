package com.braderix.webrtc.extension
