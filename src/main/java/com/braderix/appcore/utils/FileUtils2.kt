package com.braderix.appcore.utils
