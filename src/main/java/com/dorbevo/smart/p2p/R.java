/* camsdk: the R class of the camera SDK's resource package (the first commit had none); its id is
   pinned by build/prepare.py like those of the other R.java files. */
package com.dorbevo.smart.p2p;

public final class R {
    public static final class drawable {
        public static final int dorbevo_loading = 0x7f080e01;
    }
}
