// Stand-in for the part of the Longan utility library (com.dylanc.longan, served by no registry) that
// yrxhome's views call: a string resource read through the application.
package com.dylanc.longan

fun getString(id: Int): String = application.getString(id)
