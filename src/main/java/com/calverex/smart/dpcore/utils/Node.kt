package com.calverex.smart.dpcore.utils

/** The parts of a container whose providers can be read or set at run time. */
enum class Node {
    HEADER,
    CONTENT
}
