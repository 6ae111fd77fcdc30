package com.braderix.xconfignet.constant
