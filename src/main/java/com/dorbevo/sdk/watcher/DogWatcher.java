/*
 * Declares an empty class with no fields or methods.
 */
package com.dorbevo.sdk.watcher;

public class DogWatcher {
}
