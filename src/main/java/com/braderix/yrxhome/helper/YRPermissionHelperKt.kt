package com.braderix.yrxhome.helper
