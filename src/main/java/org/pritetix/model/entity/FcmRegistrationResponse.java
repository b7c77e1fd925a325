/*
 * Maps the XML reply's optional status element to an enum; strict = false lets unknown elements
 * pass, and a reply without status leaves getStatus returning null.
 */
package org.pritetix.model.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The XML reply of push.svc register and unregister. */
@Root(name = "response", strict = false)
public class FcmRegistrationResponse {

    @Element(name = "status", required = false)
    Status status;

    public Status getStatus() {
        return status;
    }

    public enum Status {
        Success, Error
    }

    @Override
    public String toString() {
        return "FcmRegistrationResponse{status=" + status + "}";
    }
}
