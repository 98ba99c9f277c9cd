// Stand-in for Matisse (com.zhihu.matisse): only the members that OpenChat calls.
package com.zhihu.matisse.internal.utils;

import android.net.Uri;
import android.provider.MediaStore;

public final class MediaPermission {

    private MediaPermission() {
    }

    /** The media store's table of all files on the shared storage. */
    public static Uri getFilesContentUri() {
        return MediaStore.Files.getContentUri("external");
    }
}
