// Stand-in for the app's HTTP backend (stubs/): see Backend.
package com.fenvora.tutor2.stubs.backend;

/** Stand-in for the app's HTTP backend: one endpoint; the Map or List it returns is written as JSON. */
public interface Handler {
	Object handle(Request r) throws Exception;
}
