/*
 * Declares a type with no fields or methods, so an instance carries no data.
 */
package com.dorbevo.sdk.api.network.base.bean.entity.brain;

public class BrainAllResult {
}
