package com.calverex.smart.home.sdk.api;

/** One room of a home. */
public interface IThingRoom {
}
