package com.calverex.smart.dpcore.bean

/** The nodes of a page template (DSLTemplate) that a provider can read its config from. */
enum class DSLNodeType {
    CONTAINER,
    BACKGROUND,
    HEADER,
    CONTENT,
    EMPTY_PAGE,
    LOADING_PAGE,
    ERROR_PAGE,
    PULL_ANIMATION,
    LOAD_MORE,
    SKELETON
}
