/*
 * Creates a key-value store wrapper for a context and a file name.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context

interface IMMKVAdapter {
    fun newMMKVManager(context: Context, fileName: String): IMMKVManagerWrapper
}
