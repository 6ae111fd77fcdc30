package com.braderix.yrxmultilive.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Subclasses put first-load work in lazyInit instead of onResume, so it runs only after the page
 * is both shown and resumed.
 */
abstract class LazyFragment: Fragment() {

    private var isLoaded = false
    private var isVisibleToUser = false
    private var isCallResume = false


    // Runs lazyInit once the fragment is both visible and resumed, until the view is destroyed
    private fun judgeLazyInit(){
        if (!isLoaded  && isVisibleToUser && isCallResume) {
            lazyInit()
            // Set only after lazyInit returns, so if lazyInit throws, a later visibility or resume
            // event tries again.
            isLoaded = true
        }
    }

    open fun lazyInit() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the load and resume flags, and keeping the current visibility, lets lazyInit run again for a recreated view.
        isLoaded = false
        isVisibleToUser = userVisibleHint && !isHidden
        isCallResume = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        judgeLazyInit()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers fragments shown with show and hide, which never receive setUserVisibleHint.
        isVisibleToUser = !hidden
        judgeLazyInit()
    }

    override fun onResume() {
        super.onResume()
        isCallResume = true
        judgeLazyInit()
    }
}
