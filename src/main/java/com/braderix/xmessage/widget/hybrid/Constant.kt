package com.braderix.xmessage.widget.hybrid
