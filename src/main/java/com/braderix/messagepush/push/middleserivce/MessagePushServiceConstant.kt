package com.braderix.messagepush.push.middleserivce
