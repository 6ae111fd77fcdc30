package com.calverex.smart.dpcore.datasource;

/** A shared data source whose kept data can be dropped, so that the next caller fetches it anew. */
public abstract class AbstractCleanShareDataSource<S, F> extends AbstractShareDataSource<S, F> {

    public abstract void clean();
}
