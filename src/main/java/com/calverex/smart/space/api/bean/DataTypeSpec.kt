package com.calverex.smart.space.api.bean

import com.alibaba.fastjson.JSON
import java.io.Serializable

/** The type of an ability's value (the spec's "type": bool, enum or value), parsed from its JSON. */
abstract class DataTypeSpec : Serializable {
    var type: String? = null

    /** A copy of the same kind, separate from this one. */
    fun deepCopy(): Any? = JSON.parseObject(JSON.toJSONString(this), javaClass)

    class BoolDataTypeSpec : DataTypeSpec()

    class EnumDataTypeSpec : DataTypeSpec()

    class ValueDataTypeSpec : DataTypeSpec()
}
