package com.talvetor.talriro.search;

import android.os.Handler;

/**
 * Handler of the search screen; it only carries posted work to the main thread.
 */
class SearchActivity$SearchHandler extends Handler {
}
