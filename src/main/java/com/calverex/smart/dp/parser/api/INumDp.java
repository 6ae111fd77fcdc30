package com.calverex.smart.dp.parser.api;

/** A numeric data point's parser. */
public interface INumDp {
    int getScale();
}
