package com.braderix.webrtc.constants
