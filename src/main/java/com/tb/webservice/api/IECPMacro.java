package com.tb.webservice.api;

/** Marker of the conference web service API (ECP). */
public interface IECPMacro {
}
