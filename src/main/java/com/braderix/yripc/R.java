package com.braderix.yripc;

public final class R {
}
