package com.braderix.websocket.base
