package com.bratemex.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Class for holding the content of an email
 * 
 */
public class MailVO implements Serializable {

	/**
	 * A fixed version number; changing it breaks reading back instances serialized under the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	private String fileContent;
	/**
	 * The setters keep the caller's list, not a copy, so later changes to that list show here.
	 */
	private List<String> to;
	private List<String> cc;
	private String emailBody;
	private String subject;
	/**
	 * Every field stays null until its setter is called, and no setter checks its argument.
	 */
	private String from;

	/**
	 * @return the fileContent
	 */
	public String getFileContent() {
		return fileContent;
	}

	/**
	 * @param fileContent the fileContent to set
	 */
	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	/**
	 * @return the to
	 */
	public List<String> getTo() {
		return to;
	}

	/**
	 * @param to the to to set
	 */
	public void setTo(List<String> to) {
		this.to = to;
	}

	/**
	 * @return the cc
	 */
	public List<String> getCc() {
		return cc;
	}

	/**
	 * @param cc the cc to set
	 */
	public void setCc(List<String> cc) {
		this.cc = cc;
	}

	/**
	 * @return the emailBody
	 */
	public String getEmailBody() {
		return emailBody;
	}

	/**
	 * @param emailBody the emailBody to set
	 */
	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	/**
	 * @return the subject
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * @param subject the subject to set
	 */
	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * @return the from
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * @param from the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}

}
