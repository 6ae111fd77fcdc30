/*
 * Groups a service's three ability lists, each element carrying its own ability id and code; any
 * list stays null until set, so callers must check before iterating it.
 */
package com.calverex.smart.sdk.bean;

import java.util.List;

/** One service of a thing model: its properties, actions and events. */
public class ThingSmartThingServiceModel {
    private List<ThingSmartThingProperty> properties;
    private List<ThingSmartThingAction> actions;
    /**
     * Events carry only output parameters, unlike actions, which also take input ones.
     */
    private List<ThingSmartThingEvent> events;

    public List<ThingSmartThingProperty> getProperties() { return properties; }
    public void setProperties(List<ThingSmartThingProperty> properties) { this.properties = properties; }
    public List<ThingSmartThingAction> getActions() { return actions; }
    public void setActions(List<ThingSmartThingAction> actions) { this.actions = actions; }
    public List<ThingSmartThingEvent> getEvents() { return events; }
    public void setEvents(List<ThingSmartThingEvent> events) { this.events = events; }
}
