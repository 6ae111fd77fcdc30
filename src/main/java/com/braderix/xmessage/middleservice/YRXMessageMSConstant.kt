package com.braderix.xmessage.middleservice
