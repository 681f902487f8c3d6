package com.bridetra.platform.single;

/** Stand-in for the DK platform SDK's settings: the one mode that the game asks for. */
public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
