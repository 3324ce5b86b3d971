// Stand-in for AndroidUtilCode's FileUtils (not served by a registry).
package com.blankj.utilcode.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }
}
