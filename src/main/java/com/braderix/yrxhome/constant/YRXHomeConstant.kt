package com.braderix.yrxhome.constant
