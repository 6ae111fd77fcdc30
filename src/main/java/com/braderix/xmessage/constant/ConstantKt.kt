package com.braderix.xmessage.constant
