package com.braderix.yrnative.middleservice
