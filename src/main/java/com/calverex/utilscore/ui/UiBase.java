/*
 * Empty abstract class with no fields or methods.
 */
package com.calverex.utilscore.ui;

public abstract class UiBase {


}
