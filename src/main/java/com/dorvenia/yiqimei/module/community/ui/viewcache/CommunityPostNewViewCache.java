/*
 * Extends the selected-picture state with the draft text of a new community post, the way the
 * compose screen was started, and a success flag.
 */
package com.dorvenia.yiqimei.module.community.ui.viewcache;

import com.dorvenia.yiqimei.module.community.ui.fragments.CommunityPostNewFragment;
import com.dorvenia.yiqimei.module.picture.ui.viewcache.PictureSelectedViewCache;

public class CommunityPostNewViewCache extends PictureSelectedViewCache {
    public String content;

    /**
     * Values for startType; the one passed to createViewCache decides how the compose screen is
     * started.
     */
    public static final byte TYPE_START_NORMAL = 0;
    public static final byte TYPE_START_PHOTOS = 1;
    public static final byte TYPE_START_CAMERA = 2;
    public static final byte TYPE_START_QUIT = 3;

    public byte startType;

    public boolean isSuceess = false;

    /**
     * Sets the fragment class and startType, then passes selectedViewCache to the inherited copy
     * so the new cache takes over the picture selection state.
     */
    public static CommunityPostNewViewCache createViewCache(PictureSelectedViewCache selectedViewCache, byte startType) {
        CommunityPostNewViewCache viewCache = new CommunityPostNewViewCache();
        viewCache.containerViewModel.fragmentClazz = CommunityPostNewFragment.class.getName();
        viewCache.startType = startType;
        viewCache.copy(selectedViewCache);
        return viewCache;
    }
}
