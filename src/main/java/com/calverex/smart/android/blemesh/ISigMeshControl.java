package com.calverex.smart.android.blemesh;

/** The control of a SIG mesh node. */
public interface ISigMeshControl extends IMeshCommonControl, IMeshStateControl {
}
