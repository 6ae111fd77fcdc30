/*
 * Holds the mutable preference key for the recommended products red dot.
 */
package com.calverex.smart.panel.constants

/**
 * Preference Constants
 */
class PreferenceConstants {

    companion object {

        var redDotShow = "shared_data_recommend_products_red_points"

    }

}
