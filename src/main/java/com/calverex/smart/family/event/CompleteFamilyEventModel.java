package com.calverex.smart.family.event;

/** Posted on the SDK's event bus when the user leaves the settings of a home whose information was just completed. */
public class CompleteFamilyEventModel {
}
