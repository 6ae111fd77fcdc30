package com.mivizo.apisdk.httpclient.ihsanbal.logging

/** How much of each request and response [LoggingInterceptor] writes. */
enum class Level {
    /** Nothing. */
    NONE,

    /** Method, URL, status, time taken and body sizes. */
    BASIC,

    /** [BASIC] and the headers. */
    HEADERS,

    /** [HEADERS] and the bodies. */
    BODY
}
