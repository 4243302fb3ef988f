// Stand-in for xUtils 2 BitmapLoadFrom (com.lidroid.xutils): where a loaded picture came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
	MEMORY_CACHE, DISK_CACHE, URI
}
