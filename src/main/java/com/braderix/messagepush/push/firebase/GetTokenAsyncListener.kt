package com.braderix.messagepush.push.firebase
