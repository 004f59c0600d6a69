/*
 * Parameters for a PK server request; post has them sign the method and URL before it sends them.
 */
package com.selrivik.pksuper.protocol;

public interface IPKGameHttpSignGenerator {
	String generateSignString(String requesttype, String serviceUrl);

	String toJsonObject();
}
