package com.braderix.util
