/*
 * Holds the five values of one content upload: title, description, contacts, user name and file
 * Uri. The constructor's argument order differs from UploadService.createUploadIntent's, so
 * callers must match it by name.
 */
package org.pritetix.model.entity.upload;

import android.net.Uri;

public class UploadDataWrapper {
	String contacts;
	String userName;
	String description;
	Uri uri;
	String title;

	public UploadDataWrapper(String title,String description, String contacts, String userName, Uri uri) {
		this.title = title;
		this.description = description;
		this.contacts = contacts;
		this.userName = userName;
		this.uri = uri;
	}

	public String getContacts() {
		return contacts;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public Uri getUri() {
		return uri;
	}

	public String getUserName() {
		return userName;
	}
}
