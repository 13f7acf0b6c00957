/*
 * Decides whether a file should be sent gzip-compressed by looking up its extension, as CommonUtil
 * gives it, in a set that the static initializer below fills once.
 */
package com.telnedor.webserver.serv;

import com.telnedor.webserver.util.CommonUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class GzipFilter {
    private static final Set<String> gzipExtensions = new HashSet();

    static {
        addExtension("htm");
        addExtension("html");
        addExtension("js");
        addExtension("css");
    }

    private static void addExtension(String extension) {
        gzipExtensions.add(extension);
    }

    public static boolean shouldGzip(File file) {
        return gzipExtensions.contains(CommonUtil.getInstance().getExtension(file));
    }
}
