/*
 * Declares YRLabelListView, a class with no members and no supertype.
 */
package com.braderix.xplayer.widget

class YRLabelListView
