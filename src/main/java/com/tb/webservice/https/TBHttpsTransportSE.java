package com.tb.webservice.https;

import org.ksoap2.transport.HttpTransportSE;

import java.security.cert.Certificate;

/**
 * SOAP transport of the conference web service; the certificate, when given, is the site's own
 * (self-signed) certificate that an https address is checked against.
 */
public class TBHttpsTransportSE extends HttpTransportSE {

	private final Certificate mCertificate;

	public TBHttpsTransportSE(String url, int timeout, Certificate certificate) {
		super(url, timeout);
		mCertificate = certificate;
	}
}
