/*
 * Maps an XML response element, through Simple XML annotations, to a status of OK or ERROR, a
 * description and debug info; every child is optional, so any getter may return null.
 */
package org.pritetix.model.entity.upload;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class UploadResponse {
	@Element(name = "status", required = false)
	Status status;

	@Element(name = "description", required = false)
	String description;

	@Element(name = "debuginfo", required = false)
	String debuginfo;

	public String getDebuginfo() {
		return debuginfo;
	}

	public String getDescription() {
		return description;
	}

	public Status getStatus() {
		return status;
	}

	public enum Status {
		OK, ERROR;
	}
}
