package com.dorbevo.common.utils.graphics;

public class DisplayUtil {
}
