/*
 * Caches findViewById results in a SparseArray stored as the container's tag, so repeat lookups of
 * an id skip the search. The tag must not hold any other object type, and an id that is not found
 * is searched again next time.
 */
package com.Brirovo.DaMiYinApp.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    public static <T extends View> T findViewCached(View container, int id) {
        SparseArray<View> cache = (SparseArray<View>) container.getTag();
        if (cache == null) {
            cache = new SparseArray<View>();
            container.setTag(cache);
        }
        View view = cache.get(id);
        if (view == null) {
            view = container.findViewById(id);
            cache.put(id, view);
        }
        return (T) view;
    }
}
