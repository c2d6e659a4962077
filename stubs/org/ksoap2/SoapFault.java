// Stand-in for ksoap2-android's org.ksoap2.SoapFault (ksoap2 is not served by Maven Central here):
// the fault fields the project reads.
package org.ksoap2;

import java.io.IOException;

/**
 * Has no detail field, unlike ksoap2's SoapFault.
 */
public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;
	public String faultactor;

	public SoapFault(String faultcode, String faultstring, String faultactor) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
		this.faultactor = faultactor;
	}
}
