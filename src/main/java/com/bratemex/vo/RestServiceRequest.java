package com.bratemex.vo;

import java.io.Serializable;

/**
 * Class for holding original request and paginator object
 * 
 */
public class RestServiceRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Typed as Object so any JSON payload binds. Callers convert it to a concrete type themselves.
	 */
	private Object requestObject;
	private Object paginatorObject;

	/**
	 * A no-argument constructor is needed so Jackson can build this from a request body.
	 */
	public RestServiceRequest() {
		init();
	}

	public RestServiceRequest(Object requestObject, Object paginatorObject) {

		init();
		this.requestObject = requestObject;
		this.paginatorObject = paginatorObject;
	}

	public RestServiceRequest(RestServiceRequest restServiceRequest) {
		init();
		// Only references are copied, so the payload objects are shared with the source.
		copy(restServiceRequest);
	}

	public void copy(RestServiceRequest restServiceRequest) {
		setRequestObject(restServiceRequest.getRequestObject());
		setPaginatorObject(restServiceRequest.getPaginatorObject());
	}

	/**
	 * Final because constructors call it, so a subclass cannot override it on a partly built
	 * object. paginatorObject is left untouched.
	 */
	public final void init() {
		requestObject = null;
	}

	/**
	 * @return the requestObject
	 */
	public Object getRequestObject() {
		return requestObject;
	}

	/**
	 * @param requestObject the requestObject to set
	 */
	public void setRequestObject(Object requestObject) {
		this.requestObject = requestObject;
	}

	/**
	 * @return the paginatorObject
	 */
	public Object getPaginatorObject() {
		return paginatorObject;
	}

	/**
	 * @param paginatorObject the paginatorObject to set
	 */
	public void setPaginatorObject(Object paginatorObject) {
		this.paginatorObject = paginatorObject;
	}

}
