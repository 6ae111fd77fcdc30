package com.calverex.smart.uispecs.component.contact;

/** An entry of the indexed contact/country list. */
public interface ContactItemInterface {
}
