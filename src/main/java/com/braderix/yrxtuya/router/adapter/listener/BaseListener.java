/*
 * Callback contract for click and long-click events on one item type.
 */
package com.braderix.yrxtuya.router.adapter.listener;

public interface BaseListener<T> {
    void onItemClick(T t);
    void onItemLongClick(T t);
}
