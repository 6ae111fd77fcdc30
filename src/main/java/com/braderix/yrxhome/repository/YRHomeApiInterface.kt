package com.braderix.yrxhome.repository

/**
 * This interface declares no members, so it defines no endpoints.
 */
interface YRHomeApiInterface
