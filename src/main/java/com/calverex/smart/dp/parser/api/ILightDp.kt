package com.calverex.smart.dp.parser.api

/** A light's colour data point: a string (hue, saturation, value as hex) set from the colour picker. */
interface ILightDp : IDpParser<String>
