// Stand-in for RongCloud IMLib (io.rong.message.ImageMessage): written from the app's callers, not the library's code.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * 图片消息：缩略图和本地图片的uri
 */
public class ImageMessage extends MessageContent {

    private final Uri thumUri;

    private final Uri localUri;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }
}
