package com.calverex.smart.map.inter;

/** How a navigation is run (its mode). */
public class NaviModeConfig {
}
