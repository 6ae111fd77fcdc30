/*
 * Each call builds a new ShortcutRepository, which holds no state, so callers may keep or drop it.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import com.calverex.smart.commonbiz.shortcut.data.source.ShortcutRepository;

/** Makes the pinned shortcuts' repository. */
public class Injection {
    public static ShortcutRepository provideShortcutRepository(Context context) {
        return new ShortcutRepository();
    }
}
