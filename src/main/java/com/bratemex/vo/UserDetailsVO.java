package com.bratemex.vo;

import java.io.Serializable;

/**
 * Class for holding the details of a user
 * 
 */
public class UserDetailsVO implements Serializable {

	/**
	 * A fixed version number; changing it stops old serialized forms from loading.
	 */
	private static final long serialVersionUID = 1L;
	private String emailId;

	/**
	 * @return the emailId
	 */
	public String getEmailId() {
		return emailId;
	}

	/**
	 * @param emailId the emailId to set
	 */
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

}
