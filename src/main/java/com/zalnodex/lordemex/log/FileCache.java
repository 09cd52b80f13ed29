package com.zalnodex.lordemex.log;

import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.helper.StringUtil;

import java.io.File;

/** Downloaded images on disk, one file per URL under the cache directory. */
public final class FileCache {

    private FileCache() {
    }

    public static File getFile(String url) {
        File dir = new File(ThisApplication.getInstance().getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, StringUtil.hash(url));
    }
}
