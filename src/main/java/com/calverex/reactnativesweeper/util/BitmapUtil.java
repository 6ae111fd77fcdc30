package com.calverex.reactnativesweeper.util;

public final class BitmapUtil {
}
