package com.braderix.xmessage.push
