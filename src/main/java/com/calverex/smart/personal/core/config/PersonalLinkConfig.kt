/*
 * Enumerates personal-page link entries, each carrying a fixed lowercase string key.
 */
package com.calverex.smart.personal.core.config

enum class PersonalLinkConfig(val key: String) {
    FAMILY_MANAGER("family_manager"),
    HELP_CENTER("help_center"),
    MESSAGE_CENTER("message_center"),
    MORE_SERVICE("more_service"),
    SCAN("scan"),
    SETTING("setting"),
    CUSTOMER_SERVICE("customer_service")
}
