package com.ValbeTra.DADhelper;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.TreeSet;

/**
 * Host fix, not app code: Robolectric 4.18.1 lists an asset folder with the files of its
 * sub-folders too, as paths ("Feeding/Infant/infant.jpg"), where a device lists only the folder's
 * own entries, sorted. This keeps the first segment of each entry, so that AdviceActivity walks
 * the folders as on a device. Registered in robolectric.properties.
 */
@Implements(AssetManager.class)
public class ShadowAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        // A null from the parent (no such path) is passed through as it is.
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        if (entries == null) {
            return null;
        }
        // A TreeSet keeps each name once and sorts them, as a device lists them.
        TreeSet<String> own = new TreeSet<>();
        for (String entry : entries) {
            // Every entry under one sub-folder reduces to that folder's name; a file of the folder
            // itself stays whole.
            own.add(entry.split("/")[0]);
        }
        return own.toArray(new String[0]);
    }
}
