// Stand-in for the root check com.scottyab.rootbeer under the name the project imports (no registry
// serves that name): it looks for test-keys builds and su binaries.
package com.scottyab.rootbeer;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class b_2 {
    static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/app/Superuser.apk"
    };

    public b_2(Context context) {
    }

    /** True for a build signed with test-keys, or where an su binary stands in a usual path. */
    public boolean n() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
