/*
 * Callbacks of a web service call: one before it runs, then success or failure.
 */
package com.tb.webservice.api;

import com.tb.webservice.base.BaseResultDTO;

public interface ITbWebListener {

	void onWSPreExecute();

	void onWSPostExecuteSuc(BaseResultDTO baseResultDTO);

	void onWSPostExecuteFail(BaseResultDTO baseResultDTO);
}
