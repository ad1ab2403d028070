package com.lantelix.pmln.urduflexmaker.photolib;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BitmapScaler {

    // The flag turns caching of the loaded images in memory and on disk on or off.
    public static DisplayImageOptions getDisplayImageOptions(boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .build();
    }
}
