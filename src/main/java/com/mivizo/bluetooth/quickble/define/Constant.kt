package com.mivizo.bluetooth.quickble.define
