/*
 * A loader that runs loadData in the background and caches the result. If loadData throws, the
 * exception is kept and the fallback data given to the constructor is returned instead.
 * onStartLoading redelivers the cached result and loads again only when the content changed or
 * nothing is cached. The screen reads the failure once through clearException.
 */
package com.talvetor.talriro.common.base;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

/**
 * Loader whose loadData may throw: on failure the exception is kept for the screen to show and
 * the data given at construction is delivered instead.
 */
public abstract class ThrowableLoader<D> extends AsyncTaskLoader<D> {

	/**
	 * The fallback delivered on failure; PagedItemListFragment passes its items list here, so a
	 * failure adds no page.
	 */
	private final D data;
	/**
	 * The last delivered result, kept so that restarting redelivers it without loading again.
	 */
	private D loaded;
	private Exception exception;

	public ThrowableLoader(Context context, D data) {
		super(context);
		this.data = data;
	}

	@Override
	public D loadInBackground() {
		// Clears the previous failure, so a successful load reports none.
		exception = null;
		try {
			return loadData();
		} catch (Exception e) {
			Log.d("ThrowableLoader", "Exception loading data", e);
			exception = e;
			return data;
		}
	}

	@Override
	public void deliverResult(D result) {
		if (isReset()) {
			return;
		}
		// Cached even while stopped, so the next start delivers it.
		loaded = result;
		if (isStarted()) {
			super.deliverResult(result);
		}
	}

	@Override
	protected void onStartLoading() {
		if (loaded != null) {
			deliverResult(loaded);
		}
		// A null result counts as nothing cached and is loaded again on every start.
		if (takeContentChanged() || loaded == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		// Dropping the cache makes the next start load fresh data.
		loaded = null;
	}

	public Exception getException() {
		return exception;
	}

	/**
	 * Returns the kept exception and forgets it.
	 */
	public Exception clearException() {
		Exception e = exception;
		exception = null;
		return e;
	}

	public abstract D loadData() throws Exception;
}
