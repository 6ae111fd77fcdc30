package com.dorbevo.sdk.api
