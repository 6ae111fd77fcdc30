package com.braderix.xconfignet
