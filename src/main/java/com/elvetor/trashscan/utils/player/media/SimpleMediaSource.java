package com.elvetor.trashscan.utils.player.media;

import android.net.Uri;

/**
 * A video to play: a file path, a file/content uri or a URL.
 */
public class SimpleMediaSource {

    private final Uri uri;

    public SimpleMediaSource(String url) {
        Uri parsed = Uri.parse(url);
        // A bare path has no scheme.
        uri = parsed.getScheme() == null ? Uri.fromFile(new java.io.File(url)) : parsed;
    }

    public Uri getUri() {
        return uri;
    }
}
