package com.braderix.yrxhome.repository
