/*
 * Stand-in for the qrom WUP SDK's IdentityStore: this install's GUID (16 random bytes, kept in
 * WupDirs so that it stays the same across runs).
 */
package qrom.component.wup.identity;

import java.io.File;
import java.nio.file.Files;
import java.security.SecureRandom;

import qrom.component.wup.storage.WupDirs;

public final class IdentityStore {
    private static final IdentityStore INSTANCE = new IdentityStore();
    private byte[] id;

    public static IdentityStore getInstance() {
        return INSTANCE;
    }

    public synchronized byte[] getIdBytes() {
        if (id != null) return id.clone();
        File f = new File(WupDirs.getRootDir(), "guid");
        try {
            if (f.exists()) {
                id = Files.readAllBytes(f.toPath());
            } else {
                id = new byte[16];
                new SecureRandom().nextBytes(id);
                Files.write(f.toPath(), id);
            }
        } catch (java.io.IOException e) {
            if (id == null) id = new byte[16];
        }
        return id.clone();
    }
}
