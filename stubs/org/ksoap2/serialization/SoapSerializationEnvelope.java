// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served by Maven
// Central here): bodyOut carries the request, the transport puts the answer (SoapObject or SoapFault) in bodyIn.
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
	public Object bodyOut;
	public Object bodyIn;
	public final int version;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
