package com.braderix.xuser.widget
