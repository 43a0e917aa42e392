package com.bratemex.wrapper;

import java.io.Serializable;

/**
 * Class for holding the response status, message, response object and
 * paginator object
 * 
 */
public class ResponseWrapper implements Serializable {

	private static final long serialVersionUID = 1L;
	private String status;
	private boolean success;
	private String message;
	/**
	 * Typed as Object, so its serialized shape depends on what the caller passes in.
	 */
	private Object responseObject;
	private Object paginatorObject;

	/**
	 * The fields are set only here and there are no setters, so an instance never changes after
	 * construction; no argument is checked for null.
	 */
	public ResponseWrapper(String status, boolean success, String message, Object responseObject,
			Object paginatorObject) {
		this.status = status;
		this.success = success;
		this.message = message;
		this.responseObject = responseObject;
		this.paginatorObject = paginatorObject;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the responseObject
	 */
	public Object getResponseObject() {
		return responseObject;
	}

	/**
	 * @return the paginatorObject
	 */
	public Object getPaginatorObject() {
		return paginatorObject;
	}

}
