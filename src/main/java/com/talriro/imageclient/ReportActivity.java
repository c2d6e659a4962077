/*
 * Sets up its views and back button, then hands the report and exam ids from the intent to
 * ReportTask. queryReport does the network part: it reads the service address from the default
 * shared preferences, sends both ids as query parameters, reads the whole body as UTF-8 text and
 * stores the result of ReportData.parse in reportData.
 */
package com.talriro.imageclient;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Shows one examination report: ReportTask fetches the report service's answer for the report
 * and exam ids of the intent and fills the views from reportData.
 */
public class ReportActivity extends Activity {
	public static final String EXTRA_REPORT_ID = "reportId";
	public static final String EXTRA_EXAM_ID = "subExamId";
	/** Preference that holds the report service address; the string settinglocalUrl is the default. */
	public static final String PREF_REPORT_URL = "SeriesUrl";

	/**
	 * Written by queryReport on the background thread; it stays null until a response has been
	 * read and parsed.
	 */
	ReportData reportData;

	TextView tvName;
	TextView tvDept;
	TextView tvDate;
	TextView tvPart;
	TextView tvMethod;
	TextView tvImageDesc;
	TextView tvDiagnosis;
	TextView tvReportDoc;
	TextView tvAuditDoc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_report);

		tvName = (TextView) findViewById(ViewIds.rpt_name);
		tvDept = (TextView) findViewById(ViewIds.rpt_dept);
		tvDate = (TextView) findViewById(ViewIds.rpt_date);
		tvPart = (TextView) findViewById(ViewIds.rpt_part);
		tvMethod = (TextView) findViewById(ViewIds.rpt_method);
		tvImageDesc = (TextView) findViewById(ViewIds.rpt_imgdesc);
		tvDiagnosis = (TextView) findViewById(ViewIds.rpt_diagnosis);
		tvReportDoc = (TextView) findViewById(ViewIds.rpt_reportdoc);
		tvAuditDoc = (TextView) findViewById(ViewIds.rpt_auditdoc);

		findViewById(ViewIds.btnback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		new ReportTask(this).execute(getIntent().getStringExtra(EXTRA_REPORT_ID),
				getIntent().getStringExtra(EXTRA_EXAM_ID));
	}

	/**
	 * Runs on ReportTask's background thread: fetches the report service's XML for the ids, keeps
	 * the matching record in reportData and returns the XML (null when the service can't be read).
	 */
	String queryReport(String reportId, String subExamId) {
		// Read on every call, so a changed address takes effect on the next report.
		String base = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(PREF_REPORT_URL, getString(StringIds.settinglocalUrl));
		try {
			// A null id is sent as an empty value. Encoding keeps a space or & inside an id from
			// breaking the query; "a b" is sent as a+b.
			URL url = new URL(base + "?reportId=" + URLEncoder.encode(reportId == null ? "" : reportId, "UTF-8")
					+ "&examId=" + URLEncoder.encode(subExamId == null ? "" : subExamId, "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				// Any status other than 200 returns null and leaves reportData unchanged.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The loop reads 4 KB chunks until end of stream, so a body of any length is kept
				// whole.
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				// The bytes are decoded only once all of them are in, so a multi-byte character
				// split across two chunks stays intact.
				String xml = out.toString("UTF-8");
				reportData = ReportData.parse(xml, subExamId, reportId);
				return xml;
			} finally {
				// Runs after the early null return as well as after a full read.
				connection.disconnect();
			}
		} catch (Exception e) {
			// A malformed URL, an I/O failure or an exception from parse all end here and return
			// null.
			e.printStackTrace();
			return null;
		}
	}
}
