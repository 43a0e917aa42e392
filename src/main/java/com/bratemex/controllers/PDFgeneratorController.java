/*
 * Exposes a POST endpoint that takes a wrapped JSON request. It reads the recipient address from
 * the inner requestObject and asks PDFgeneratorBO to build and mail the PDF. A true result returns
 * 200 with the user details echoed back. Both a false result and any exception return the same 400
 * body with no data.
 */
package com.bratemex.controllers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.bratemex.bo.PDFgeneratorBO;
import com.bratemex.vo.RestServiceRequest;
import com.bratemex.vo.UserDetailsVO;
import com.bratemex.wrapper.ResponseWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * PDFgeneratorController class
 *
 */
@RestController
@RequestMapping("/service/pdf")
public class PDFgeneratorController {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Autowired
	private ObjectMapper mapper;

	@Autowired
	private PDFgeneratorBO pdfgeneratorBO;

	@PostMapping(value = "/sendPDFtoEmail")
	@JsonIgnoreProperties(ignoreUnknown = true)
	public ResponseEntity<Object> sendPDFtoEmail(@RequestBody RestServiceRequest restServiceRequest) {
		logger.info("Enter into PDFgeneratorController Controller :Send PDF to Email");
		boolean status = false;
		try {
			// requestObject arrives as generic JSON such as a map, and Jackson converts it to
			// UserDetailsVO. If it is null or cannot be converted, this line throws, and the catch
			// below produces a 400 response.
			UserDetailsVO detailsVO = mapper.convertValue(restServiceRequest.getRequestObject(),
					UserDetailsVO.class);
			status = pdfgeneratorBO.sendPDFtoEmail(detailsVO.getEmailId());
			// The service hides all failure causes behind one boolean, so the client cannot tell a
			// missing folder from a mail error.
			if (status) {
				return new ResponseEntity<>(new ResponseWrapper(HttpStatus.OK.toString(), true,
						"Email Sent Successfully", detailsVO, null), HttpStatus.OK);
			} else {
				return new ResponseEntity<>(new ResponseWrapper(HttpStatus.BAD_REQUEST.toString(), false,
						"Error:While Sending Email..", null, null), HttpStatus.BAD_REQUEST);
			}
		} catch (Exception exception) {
			logger.error("Getting Error .While Sending Email  - PDFgeneratorController  :" + exception);
			return new ResponseEntity<>(new ResponseWrapper(HttpStatus.BAD_REQUEST.toString(), false,
					"Error:While Sending Email..", null, null), HttpStatus.BAD_REQUEST);

		}

	}

}
