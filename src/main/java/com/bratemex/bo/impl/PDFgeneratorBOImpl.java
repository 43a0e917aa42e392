/*
 * Builds a PDF from the HTML files in a configured input folder and mails it as an attachment to
 * one address. sendPDFtoEmail joins every regular file in the folder into one HTML string.
 * generatePDFHTMLtoPDF renders that string into a timestamp-named PDF in the output folder.
 * sendEmailNotification wraps the PDF in a MailVO. sendEmailUtils sends the mail. Each step
 * catches its own exceptions and reports only a boolean. The input folder is read and then
 * emptied, and the PDF file is removed after a successful send.
 */
package com.bratemex.bo.impl;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.tool.xml.XMLWorkerHelper;
import com.bratemex.bo.PDFgeneratorBO;
import com.bratemex.vo.MailVO;
import com.bratemex.wrapper.TimeUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * 
 * Implementation of BO logic
 *
 */
@Service
public class PDFgeneratorBOImpl implements PDFgeneratorBO {

	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Value("${bratemex.inpurt.path}")
	private String htmlPath;

	/**
	 * The file name is appended to this value with no separator, so it must end with one: "/out/"
	 * gives "/out/<millis>.pdf".
	 */
	@Value("${bratemex.output.path}")
	private String pdfPath;

	@Value("${bratemex.mail.from}")
	private String mailFrom;

	/**
	 * Matches the bean named "email", whose settings come from spring.mail.*.
	 */
	@Autowired
	@Qualifier("email")
	private JavaMailSender emailSender;

	/**
	 * Method to generate and send PDF to email
	 */
	public synchronized boolean sendPDFtoEmail(String emailId) {
		logger.info("Enter into sendPDFtoEmail service :sendPDFtoEmail");
		boolean status = false;
		try {
			// read html as a String from file local folder
			File folder = new File(htmlPath);
			// If the folder does not exist, this is null, the loop throws, and the catch returns
			// false without deleting anything.
			File[] listOfFiles = folder.listFiles();
			String htmlString = "";
			List<String> htmlOriginalPaths = new ArrayList<String>();
			for (File file : listOfFiles) {
				// Subdirectories are skipped, so they are neither rendered nor deleted.
				if (file.isFile()) {
					htmlOriginalPaths.add(file.getAbsolutePath());
					FileReader fr = new FileReader(file);
					BufferedReader br = new BufferedReader(fr);
					String line;
					while ((line = br.readLine()) != null) {
						// All files go into one document in listFiles order, which is unspecified.
						// Files holding "a" and "b" give "a\nb\n".
						htmlString += line + "\n";
					}
					br.close();
					fr.close();

				}
			}

			// The helper catches its own errors and returns false, so the HTML files below are
			// deleted even when the PDF or the mail failed.
			status = generatePDFHTMLtoPDF(htmlString, emailId);

			// Delete Html files
			for (String htmlOriginalPath : htmlOriginalPaths) {
				Files.deleteIfExists(Paths.get(htmlOriginalPath));
			}

		} catch (Exception e) {
			logger.error("Getting Error . PDFgeneratorController  :" + e);
		}
		logger.info("Exit from sendPDFtoEmail service :generatePDFHTMLtoPDF");
		return status;
	}

	/**
	 * Method to generate PDF file from HTML file
	 * 
	 * @param html
	 * @return
	 */
	private boolean generatePDFHTMLtoPDF(String html, String emailId) {
		boolean status = false;
		try {
			Timestamp timestamp = TimeUtil.getTimestampUTC();
			// With pdfPath "/out/" and a getTime() of 42, the file is "/out/42.pdf".
			File file = new File(pdfPath + timestamp.getTime() + ".pdf");

			try (OutputStream out = new FileOutputStream(file)) {
				Document document = new Document();
				PdfWriter writer = PdfWriter.getInstance(document, out);
				document.open();
				XMLWorkerHelper worker = XMLWorkerHelper.getInstance();
				// getBytes uses the platform default charset, so non-ASCII text depends on the
				// JVM's encoding.
				InputStream is = new ByteArrayInputStream(html.getBytes());
				worker.parseXHtml(writer, document, is);
				document.close();
			} catch (Exception e) {
				// A half-written PDF is removed before rethrowing. The outer catch then returns
				// false and no mail is sent.
				file.delete();
				throw e;
			}
			logger.info("Created file with name {}", file.getAbsolutePath());

			status = sendEmailNotification(file.getAbsolutePath(), emailId);

		} catch (Exception e) {
			logger.error("Getting Error . PDFgeneratorController  :" + e);
		}
		return status;
	}

	/**
	 * Method to send email
	 * 
	 * @param filePath
	 */
	private boolean sendEmailNotification(String filePath, String emailId) {
		boolean status = false;
		try {
			MailVO mail = new MailVO();
			// The PDF is Base64-encoded into the MailVO, and sendEmailUtils decodes it back into
			// the same path before attaching it.
			byte[] fileContent = FileUtils.readFileToByteArray(new File(filePath));
			String fileContentString = Base64.getEncoder().encodeToString(fileContent);
			mail.setFileContent(fileContentString);
			List<String> emailList = new ArrayList<String>();
			// Exactly one recipient. The cc list is left unset here.
			emailList.add(emailId);
			mail.setTo(emailList);
			mail.setEmailBody(
					"<html><body><h1 style='background-color:rgb(61, 179, 113);'>Welcome to Acme Labs.</h1><p>Please find attached the receipt of your registration. For assistance, please call on 000000000 or email us at support@mail.example</p></body></html>");
			mail.setSubject("BillReceipt000000111");
			mail.setFrom(mailFrom);
			status = sendEmailUtils(mail, filePath);

		} catch (Exception e) {
			logger.error("Getting Error in sendEmailNotification  :" + e);
		}
		return status;
	}

	/**
	 * Method to Send Email
	 * 
	 * @param mail
	 */
	public boolean sendEmailUtils(MailVO mail, String filePath) {
		boolean status = false;
		try {
			MimeMessage message = emailSender.createMimeMessage();

			// Mixed/related multipart allows a file attachment alongside the HTML body, and UTF-8
			// is used for text and headers.
			MimeMessageHelper helper = new MimeMessageHelper(message, MimeMessageHelper.MULTIPART_MODE_MIXED_RELATED,
					StandardCharsets.UTF_8.name());

			logger.info("- To MailId :" + mail.getTo() + "-Subject: " + mail.getSubject());

			InternetAddress[] toList = getEmailList(mail.getTo());
			InternetAddress[] ccList = getEmailList(mail.getCc());

			// An attachment is added only when encoded content is present, so a mail without
			// fileContent goes out with no attachment.
			if (mail.getFileContent() != null && !mail.getFileContent().isEmpty()) {
				File file = new File(filePath);
				byte[] bytes = org.apache.tomcat.util.codec.binary.Base64.decodeBase64(mail.getFileContent());
				FileUtils.writeByteArrayToFile(file, bytes);
				// The name shown to the recipient uses the current time at send, so it differs
				// from the file name on disk.
				helper.addAttachment("report" + System.currentTimeMillis() + ".pdf", file);
			}
			if (ccList != null) {
				helper.setCc(ccList);
			}

			helper.setTo(toList);
			helper.setText(mail.getEmailBody(), true);
			helper.setSubject(mail.getSubject());
			helper.setFrom(mail.getFrom());
			emailSender.send(message);
			logger.info("EmailService: email sent successfully ");
			// true is set as soon as send returns, so a failed delete on the next line does not
			// change the result. If sending throws, the PDF stays in the output folder.
			status = true;

			new File(filePath).delete();

		} catch (Exception exception) {
			exception.printStackTrace();
			logger.info("Exception in EmailService {}", exception.getMessage());
		}
		return status;
	}

	/**
	 * Method to get email list
	 * 
	 * @param emailList
	 * @return
	 * @throws AddressException
	 */

	private InternetAddress[] getEmailList(List<String> emailList) throws AddressException {

		// A null or empty list gives null rather than an empty array, which is why the cc list is
		// checked for null before setCc. Any malformed address throws AddressException, failing
		// the whole send.
		InternetAddress[] toList = null;
		if (emailList != null && !emailList.isEmpty()) {
			toList = new InternetAddress[emailList.size()];
			int i = 0;
			for (String addTo : emailList) {
				toList[i] = new InternetAddress(addTo);
				i++;
			}
		}
		return toList;

	}
}
