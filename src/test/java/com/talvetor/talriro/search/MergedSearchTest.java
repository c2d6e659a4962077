/*
 * Calls the stub's search directly, without any screen. setUp starts the stub server and points
 * UrlManager at it before each test. The result's module list and disease list are then checked
 * for a known and an unknown keyword.
 */
package com.talvetor.talriro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The merged search the search screen runs (SearchActivity's task calls search(keyword, area)):
 * a known disease gives its module, an unknown word gives no module, which shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class MergedSearchTest {

    private TalriroServerStubImpl stub;

    @Before
    public void setUp() {
        TalriroServer.start();
        // Set after start, so that requests go to the address the running server reports.
        UrlManager.serverUrl = TalriroServer.baseUrl();
        stub = TalriroServerStubImpl.getInstance();
    }

    @Test
    public void knownDiseaseHasResultsAndUnknownWordHasNone() throws Exception {
        SearchResultEntity found = stub.search("高血压", "");
        assertTrue(found.getModuleShows().size() > 0);
        // The first module shown is the disease module, and its first entry is the searched
        // disease itself.
        assertEquals("commonDiseaseList", found.getModuleShows().get(0).moduleName);
        assertEquals("高血压", found.getCommonDiseaseList().get(0).name);

        SearchResultEntity none = stub.search("没有这个词", "");
        assertEquals(0, none.getModuleShows().size());
    }
}
