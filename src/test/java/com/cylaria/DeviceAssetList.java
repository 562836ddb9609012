package com.cylaria;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric's AssetManager.list names every file below the folder ("images/a/b.png"); a
 * phone's names the folder's own entries ("images"), as HttpServer_Config expects.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceAssetList extends ShadowArscAssetManager14 {

	@Implementation
	protected static String[] nativeList(long ptr, String path) throws IOException {
		LinkedHashSet<String> entries = new LinkedHashSet<>();
		for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) entries.add(name.split("/")[0]);
		return entries.toArray(new String[0]);
	}
}
