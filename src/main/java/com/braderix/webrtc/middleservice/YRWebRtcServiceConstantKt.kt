package com.braderix.webrtc.middleservice
