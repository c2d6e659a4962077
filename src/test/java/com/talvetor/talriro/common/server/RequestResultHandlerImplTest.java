/*
 * Feeds hand-built JSON answers straight to RequestResultHandlerImpl, with no network involved,
 * and checks what comes out. A paged list keeps its rows and its paging numbers. An error answer
 * given to a registration parser is thrown as UserRegOperationFailedException, carrying the
 * answer's code and errorInfo text.
 */
package com.talvetor.talriro.common.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.server.exception.UserRegOperationFailedException;
import com.talvetor.talriro.common.server.moduleImpl.RequestResultHandlerImpl;
import com.talvetor.talriro.search.RelativeMedicineEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paged answers and the registration-time failure type of the result handler.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestResultHandlerImplTest {

    private final RequestResultHandlerImpl handler = new RequestResultHandlerImpl();

    @Test
    public void pageKeepsRowsAndTotals() throws Exception {
        // One item with pageNo 2 of totalPage 3: the entity must take its paging fields from the
        // answer, not from the number of items.
        ResultListEntity<RelativeMedicineEntity> page = handler.parseRelativeMedicineList(new JSONObject(
                "{\"code\":0,\"pageNo\":2,\"pageSize\":1,\"totalCount\":3,\"totalPage\":3,"
                        + "\"items\":[{\"name\":\"阿莫西林\",\"url\":\"http://127.0.0.1/m/1\"}]}"));
        assertEquals(1, page.getList().size());
        assertEquals("阿莫西林", page.getList().get(0).getName());
        assertEquals(2, page.getPageNo());
        assertEquals(3, page.getTotalPage());
    }

    @Test
    public void registrationParsersFailWithTheirOwnType() throws Exception {
        try {
            // A nonzero code makes the parser throw instead of returning, so reaching fail() means
            // it returned a value.
            handler.parseSecondInteger(new JSONObject("{\"code\":5,\"errorInfo\":\"咨询已结束\"}"));
            fail();
        } catch (UserRegOperationFailedException e) {
            assertEquals(5, e.getCode());
            assertEquals("咨询已结束", e.getMessage());
        }
    }
}
