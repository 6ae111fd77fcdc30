package com.calverex.smart.api.context;

import android.content.Context;

/** A context wrapping another, which views are built on. */
public interface IOriginContext {
    Context getOriginContext();
}
