// Stand-in for the Vungle SDK's video orientation setting.
package com.vungle.publisher;

public enum Orientation {
	matchVideo
}
