// Stand-in for the loader of separately shipped native modules: every module is built in here,
// so loading succeeds at once.
package com.uc.util;

public final class ModuleLoader {
    public static boolean load(String module) {
        return true;
    }
}
