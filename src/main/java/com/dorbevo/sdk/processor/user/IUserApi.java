package com.dorbevo.sdk.processor.user;

/**
 * Package-private marker interface with no members; nothing in this package implements it yet.
 */
interface IUserApi {
}
