package com.calverex.smart.map.mvp.view;

/** The window a map shows over a marker. */
public interface IInfoWindowView {
}
