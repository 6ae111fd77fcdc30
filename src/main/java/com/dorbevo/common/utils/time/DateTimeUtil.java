package com.dorbevo.common.utils.time;

public class DateTimeUtil {
}
