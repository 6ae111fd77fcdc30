package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

/**
 * Protocol for manipulating titles, color schemes,
 * as well as the home button display.
 */
interface NavigationBarProtocol {

    /**
     * Every callback in this protocol is nullable, so implementations must handle a missing
     * callBack.
     */
    fun hideHomeButton(callBack: VoidCallBack?)

    /**
     * Reverses showNavigationBarLoading; colors accept hex such as #ff0000, rgb or color names, as
     * documented below.
     */
    fun hideNavigationBarLoading(callBack: VoidCallBack?)

    /**
     *
     * @param frontColorIn Front color value including the button color, title color,
     * and status bar tint color (ios only).
     * @param backgroundColorIn Background color value.
     * @param animation animation data ，support hex color format: #ff0000, color-rgb format、color name
     * @param callBack callback
     */
    fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    )

    /**
     *
     * @param frontColor Front color value including the button color, title color,
     * and status bar tint color (ios only).
     * @param backgroundColor Background color value.
     * @param animation animation data ，support hex color format: #ff0000, color-rgb format、color name
     * @param resultCallback callback
     * @param callBack callback
     */
    fun setNavigationBarColorAnim(
        frontColor: String?
        , backgroundColor: String?
        , animation: AnimPropObject?
        , resultCallback: VoidCallBack?
        , callBack: ((result: Int?) -> Unit)?
    )
    /**
     *
     * @param title title
     * @param callBack callback
     */
    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)

    /**
     *
     * @param callback callback
     */
    fun showNavigationBarLoading(callback: VoidCallBack?)

}
