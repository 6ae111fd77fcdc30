package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The theme's text levels over a background (N1 main text, N3 secondary, N7 faint): each an alpha of the text colour. */
enum class AlphaType(val alpha: String) { N1("0.9"), N3("0.5"), N7("0.1") }
