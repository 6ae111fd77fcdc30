/*
 * Base URI that WebApi appends the request type to.
 */
package com.braderix.webrtc.repository

const val YRCX_URI_NETWORK = "yrcx://yrbusiness/network"
