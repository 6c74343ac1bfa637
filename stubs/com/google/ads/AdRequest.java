// Stand-in for the old ad SDK's AdRequest, which no registry serves: it serves no ads, and keeps
// only what Liste calls.
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String device) {
	}
}
