// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not served by Maven Central here).
// Instead of posting the envelope over HTTP it hands the request to the conference web service stand-in
// (com.tb.webservice.server.ConfWebServiceServer); an address that is not local fails as a connection would.
package org.ksoap2.transport;

import com.tb.webservice.server.ConfWebServiceServer;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.URI;

public class HttpTransportSE {
	protected final String url;
	protected final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * soapAction and timeout go unused here, whereas ksoap2 sends the action as the SOAPAction
	 * header and applies the timeout to the connection.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		String host;
		try {
			host = URI.create(url).getHost();
		} catch (IllegalArgumentException e) {
			throw new IOException("bad url " + url);
		}
		if (host == null || !(host.equals("127.0.0.1") || host.equals("localhost"))) {
			throw new IOException("connect failed: " + url);
		}
		if (!(envelope.bodyOut instanceof SoapObject)) {
			throw new IOException("no request");
		}
		envelope.bodyIn = ConfWebServiceServer.getInstance().handle((SoapObject) envelope.bodyOut);
	}
}
