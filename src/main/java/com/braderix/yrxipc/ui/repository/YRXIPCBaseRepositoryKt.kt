/*
 * Declares an empty class that holds no state and defines no methods.
 */
package com.braderix.yrxipc.ui.repository

class YRXIPCBaseRepositoryKt {
}
