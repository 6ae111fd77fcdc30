/*
 * Declares a view model that subclasses YRXIPCBaseViewModel and adds nothing.
 */
package com.braderix.yrxipc.ui.viewmodel

class YRXIPCViewModel : YRXIPCBaseViewModel()
