/*
 * Empty public class declaring no constants or members.
 */
package com.dorbevo.sdk.base;

public class Constant {
}
