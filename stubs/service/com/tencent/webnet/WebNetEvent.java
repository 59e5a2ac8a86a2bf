// Stand-in for the Tencent WebNet SMS billing library: the callback interface the game implements.
package com.tencent.webnet;

public interface WebNetEvent {
	/** Result of a billing SMS; result 1040 means paid, data is the mark sent with it. */
	boolean SendSMSCB(int result, String data);
}
