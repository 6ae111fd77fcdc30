package com.braderix.yrnative.middleservice

/** The one-shot answer of a yrnative job, handed back to the request's listener. */
typealias TopCallback = (Any?) -> Unit
