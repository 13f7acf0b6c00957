package com.telnedor.webserver.serv;

import java.util.HashSet;
import java.util.Set;

public class TempCacheFilter {

    private static final Set<String> tempCacheExtensions = new HashSet();

    /**
     * @param ext
     * @return is requested resource temporary cached
     */
    public static boolean isTempCached(String ext) {
        return tempCacheExtensions.contains(ext);
    }

}
