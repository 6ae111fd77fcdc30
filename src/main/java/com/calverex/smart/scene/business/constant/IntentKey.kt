/*
 * Intent extra keys for returning scene editing results: condition and action indexes, delay,
 * timer, device condition or action data, loops and location.
 */
package com.calverex.smart.scene.business.constant

const val EXTRA_CONDITION_INDEX_RESULT = "extra_condition_index_result"
const val EXTRA_DELAY_ACTION_DATA_RESULT = "extra_delay_action_data_result"
const val EXTRA_TIMER_CONDITION_DATA_RESULT = "extra_timer_condition_data_result"
const val EXTRA_DEVICE_CONDITION_DATA_RESULT = "extra_device_condition_data_result"
const val EXTRA_DEVICE_ACTIONS_DATA_RESULT = "extra_device_actions_data_result"
const val EXTRA_ACTION_INDEX_RESULT = "extra_action_index_result"
const val EXTRA_LOOPS_RESULT = "extra_loops_result"
const val EXTRA_LOCATION_RESULT = "extra_location_result"
