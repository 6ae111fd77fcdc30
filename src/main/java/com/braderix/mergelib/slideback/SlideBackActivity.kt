package com.braderix.mergelib.slideback

import androidx.appcompat.app.AppCompatActivity

/**
 * The project's renamed copy of the SlideBack library's activity (its swipe-from-the-edge back
 * gesture; the library is not served by Maven Central): a plain AppCompatActivity here, where a back
 * press finishes the screen.
 */
open class SlideBackActivity : AppCompatActivity()
