package com.braderix.websocket.middleservice
