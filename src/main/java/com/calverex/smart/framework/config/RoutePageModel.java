package com.calverex.smart.framework.config;

/** A page route: the path an @ThingPageRoute activity declares and that activity's class. */
public class RoutePageModel {
    public final String path;
    public final Class<?> pageClass;

    public RoutePageModel(String path, Class<?> pageClass) {
        this.path = path;
        this.pageClass = pageClass;
    }
}
