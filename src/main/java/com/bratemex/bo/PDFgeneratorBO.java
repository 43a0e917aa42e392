package com.bratemex.bo;

/**
 * 
 * BO class for PDFgeneratorBO
 *
 */
public interface PDFgeneratorBO {

	/**
	 * The implementation returns true only when the PDF was built and mailed to emailId.
	 */
	public boolean sendPDFtoEmail(String emailId);

}
