/*
 * Empty abstract class in the media package; it declares no members.
 */
package com.dorbevo.sdk.media;

public abstract class AbstractMediaPlayerExtension {
}
