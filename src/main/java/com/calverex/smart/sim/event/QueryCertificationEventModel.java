package com.calverex.smart.sim.event;

/** Posted on the SDK's event bus when the certification page closes, so that the card's certification is asked again. */
public class QueryCertificationEventModel {
}
