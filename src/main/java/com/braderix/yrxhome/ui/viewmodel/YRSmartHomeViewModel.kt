/*
 * Adds no members, so all behavior is inherited from YRBaseSmartHomeViewModel.
 */
package com.braderix.yrxhome.ui.viewmodel

class YRSmartHomeViewModel : YRBaseSmartHomeViewModel() {
}
