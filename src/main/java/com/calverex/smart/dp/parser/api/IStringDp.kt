package com.calverex.smart.dp.parser.api

/** A data point whose value is a string. */
interface IStringDp : IDpParser<String>
