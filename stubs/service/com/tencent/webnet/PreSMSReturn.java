// Stand-in for the Tencent WebNet SMS billing library: the answer of a billing point pre-check.
package com.tencent.webnet;

public class PreSMSReturn {
	public boolean m_bSuccess;
	public String m_contents;

	public PreSMSReturn(final boolean success, final String contents) {
		m_bSuccess = success;
		m_contents = contents;
	}
}
