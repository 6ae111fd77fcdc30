/*
 * Declares an empty interface; implementers need provide no methods.
 */
package com.braderix.yrxhome.helper

interface OnClickInformationDialogListener
