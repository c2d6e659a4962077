/*
 * Keeps bitmaps in an LRU cache sized in bytes; showCacheBitmap decodes a file the first time its
 * path is asked for and serves the cached bitmap after that.
 */
package tb.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/** Memory cache of the annotation bitmaps, keyed by name or file path (an eighth of the heap). */
public class ImageDownLoader {

	private final LruCache<String, Bitmap> mMemoryCache;

	public ImageDownLoader(Context context) {
		// sizeOf counts bytes, so the limit is in bytes: a 256 MB maximum heap gives 32 MB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// The first bitmap stored under a key stays until evicted; a later one for the same key is
		// ignored.
		if (key != null && bitmap != null && getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return key == null ? null : mMemoryCache.get(key);
	}

	/** The cached bitmap of a file, decoding and caching the file on first use. */
	public Bitmap showCacheBitmap(String path) {
		Bitmap bitmap = getBitmapFromMemCache(path);
		if (bitmap == null && path != null) {
			bitmap = BitmapFactory.decodeFile(path);
			// decodeFile gives null for a missing or unreadable file; nulls are not stored, so the
			// next call tries again.
			addBitmapToMemoryCache(path, bitmap);
		}
		return bitmap;
	}
}
