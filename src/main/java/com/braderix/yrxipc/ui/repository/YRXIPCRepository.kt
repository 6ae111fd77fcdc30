/*
 * Exposes one shared instance of YRXIPCBaseRepository, adding no members of its own.
 */
package com.braderix.yrxipc.ui.repository

object YRXIPCRepository : YRXIPCBaseRepository()
