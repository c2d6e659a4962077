/*
 * Parses offline medical-record answers by passing JSON objects to the response constructors,
 * which read the fields at once. A normal page exposes its paging counts and a list of hospitals,
 * each with visit details. AuthRecordResponse accepts an empty records array. An answer whose flag
 * the constructor rejects throws OperationFailedException carrying the server's message.
 */
package com.talvetor.talriro.consult;

import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.consult.offlinecasehistory.AuthRecordResponse;
import com.talvetor.talriro.consult.offlinecasehistory.GetOfflineMedicalListResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Offline medical records as the server answers them: one page of a patient's hospitals and
 * visits, the records authorised for a consult, and a refused answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class OfflineRecordsTest {

    @Test
    public void pageOfRecordsIsRead() throws Exception {
        GetOfflineMedicalListResponse page = new GetOfflineMedicalListResponse(new JSONObject(
                "{\"code\":0,\"currentPage\":1,\"pageSize\":10,\"totalPage\":2,\"totalCount\":11,"
                        + "\"records\":[{\"hospName\":\"第一医院\",\"details\":[{\"ehrId\":7,\"mpiId\":\"m1\",\"hospId\":3,"
                        + "\"visitTime\":\"2026-11-02\",\"deptName\":\"内科\",\"doctorName\":\"王\"}]}]}"));

        // Eleven records at 10 per page make two pages; the value checked is the totalPage that
        // was sent.
        assertEquals(2, page.totalPage);
        assertEquals("第一医院", page.records.get(0).hospName);
        // ehrId is compared with the long 7.
        assertEquals(7L, page.records.get(0).details.get(0).ehrId);
        assertEquals("内科", page.records.get(0).details.get(0).deptName);

        AuthRecordResponse authed = new AuthRecordResponse(new JSONObject("{\"records\":[]}"));
        assertEquals(0, authed.records.size());
    }

    @Test
    public void refusedAnswerThrows() throws Exception {
        try {
            // The code is 0, yet flag 3 makes the constructor throw, so success is not judged by
            // the code alone.
            new GetOfflineMedicalListResponse(new JSONObject("{\"code\":0,\"flag\":3,\"message\":\"无权查看\"}"));
            fail();
        } catch (Exception e) {
            // Comparing the exact class rejects subclasses and any other exception; the message
            // must be the server's text unchanged.
            assertEquals(OperationFailedException.class, e.getClass());
            assertEquals("无权查看", e.getMessage());
        }
    }
}
