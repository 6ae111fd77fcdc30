package com.calverex.smart.space.container.utils

/**
 * Computes an ability's value from a data point's value, or a data point's value from an ability's (the
 * mappings' functionJsonStr and statusJsonStr, and a service parameter's value).
 *
 * An expression names its inputs between dollar signs (`$dp_value$`). An expression that is one input alone
 * gives that input as it is; any other is computed once its inputs are put in: arithmetic (`+ - * / %`,
 * brackets) gives a number (an Int when whole), a comparison (`== != > < >= <=`) or `true`/`false` a Boolean,
 * anything else the text. A table (a JSON object) gives the entry named by the input's value, itself computed
 * when it is an expression; no entry gives null.
 */
object SpaceAbilityExp {
    private val INPUT = "\\$(.*?)\\$".toRegex()

    @Suppress("UNCHECKED_CAST")
    fun <T> computeExp(table: Map<String, Any?>, inputs: Map<String, Any?>): T? {
        val entry = table[inputs.values.firstOrNull()?.toString()] ?: return null
        return if (entry is String) computeExp<T>(entry, inputs) else entry as? T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> computeExp(exp: String, inputs: Map<String, Any?>): T? {
        INPUT.matchEntire(exp.trim())?.let { return inputs[it.groupValues[1]] as? T }
        val text = INPUT.replace(exp) { inputs[it.groupValues[1]]?.toString() ?: "" }.trim()
        val value: Any? = try {
            Parser(text).parse()
        } catch (e: IllegalArgumentException) {
            when (text) {
                "true" -> true
                "false" -> false
                else -> text
            }
        }
        return value as? T
    }

    /** Reads arithmetic and comparisons over numbers; throws IllegalArgumentException on anything else. */
    private class Parser(private val text: String) {
        private var pos = 0

        fun parse(): Any {
            val left = sum()
            skip()
            val op = listOf("==", "!=", ">=", "<=", ">", "<").firstOrNull { text.startsWith(it, pos) }
            val result: Any = if (op == null) whole(left) else {
                pos += op.length
                val right = sum()
                when (op) {
                    "==" -> left == right
                    "!=" -> left != right
                    ">=" -> left >= right
                    "<=" -> left <= right
                    ">" -> left > right
                    else -> left < right
                }
            }
            skip()
            require(pos == text.length) { "not an expression: $text" }
            return result
        }

        private fun whole(value: Double): Any =
            if (value % 1.0 == 0.0 && value >= Int.MIN_VALUE && value <= Int.MAX_VALUE) value.toInt() else value

        private fun sum(): Double {
            var value = product()
            while (true) {
                skip()
                value = when (text.getOrNull(pos)) {
                    '+' -> { pos++; value + product() }
                    '-' -> { pos++; value - product() }
                    else -> return value
                }
            }
        }

        private fun product(): Double {
            var value = factor()
            while (true) {
                skip()
                value = when (text.getOrNull(pos)) {
                    '*' -> { pos++; value * factor() }
                    '/' -> { pos++; value / factor() }
                    '%' -> { pos++; value % factor() }
                    else -> return value
                }
            }
        }

        private fun factor(): Double {
            skip()
            return when (text.getOrNull(pos)) {
                '-' -> { pos++; -factor() }
                '(' -> {
                    pos++
                    val value = sum()
                    skip()
                    require(text.getOrNull(pos) == ')') { "unclosed bracket: $text" }
                    pos++
                    value
                }
                else -> {
                    val start = pos
                    while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
                    text.substring(start, pos).toDoubleOrNull() ?: throw IllegalArgumentException("not a number: $text")
                }
            }
        }

        private fun skip() {
            while (pos < text.length && text[pos] == ' ') pos++
        }
    }
}
