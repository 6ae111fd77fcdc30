package com.braderix.xuser.constant
