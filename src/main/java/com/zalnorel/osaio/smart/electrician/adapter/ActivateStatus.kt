/*
 * Three activation states: in progress, succeeded and failed.
 */
package com.zalnorel.osaio.smart.electrician.adapter

enum class ActivateStatus {


    ACTIVATING,ACTIVATED,ACTIVATE_FAILED;

}
