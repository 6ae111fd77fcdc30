package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A pre-condition's expression (empty when the scene has none yet). */
public class Expr {
}
