package com.braderix.yripc.middleservice.constant
