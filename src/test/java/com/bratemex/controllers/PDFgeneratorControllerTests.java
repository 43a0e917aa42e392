/*
 * Runs the whole application with MockMvc against a GreenMail SMTP server and a temporary folder
 * to check one endpoint. It takes the HTML files in the input folder, turns them into a PDF and
 * emails that PDF to the id in the request. A test first writes HTML into the input folder, then
 * posts a JSON request and checks the JSON reply. It then checks the mail GreenMail received and
 * whether the input files remain. The folder paths and the mail port are registered before the
 * Spring context starts, so the application reads them from its properties.
 */
package com.bratemex.controllers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/**
 * Tests of sending the PDF made from the input folder's HTML by email
 *
 */
@SpringBootTest
@AutoConfigureMockMvc
class PDFgeneratorControllerTests {

	/**
	 * GreenMail's extension starts the SMTP server once per test by default, so each test's
	 * message count starts at zero.
	 */
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP);

	/**
	 * Static so that it already exists when folders runs, which happens before any test instance
	 * is made.
	 */
	@TempDir
	static Path folder;

	@Autowired
	private MockMvc mockMvc;

	@DynamicPropertySource
	static void folders(DynamicPropertyRegistry registry) throws IOException {
		registry.add("bratemex.inpurt.path", () -> folder.resolve("input").toString());
		// The output path keeps a trailing slash while the input path has none.
		registry.add("bratemex.output.path", () -> folder.resolve("output") + "/");
		// Points the application's mail sender at GreenMail's test SMTP port so no real mail
		// leaves the machine.
		registry.add("spring.mail.port", () -> ServerSetupTest.SMTP.getPort());
		Files.createDirectories(folder.resolve("input"));
		Files.createDirectories(folder.resolve("output"));
	}

	private Path writeHtml() throws IOException {
		return Files.writeString(folder.resolve("input/receipt.html"),
				"<html><body>\n<p>Receipt for Jane Doe</p>\n</body></html>");
	}

	private String request(String emailId) {
		// The id is put into the JSON without escaping, so it must not contain a quote or a
		// backslash.
		return "{\"requestObject\":{\"emailId\":\"" + emailId + "\"}}";
	}

	private ResultActions send(String emailId) throws Exception {
		return mockMvc.perform(post("/service/pdf/sendPDFtoEmail").contentType(MediaType.APPLICATION_JSON)
				.content(request(emailId)));
	}

	@Test
	void sendsThePdfByEmail() throws Exception {
		Path html = writeHtml();
		Path secondHtml = Files.writeString(folder.resolve("input/second.html"),
				"<html><body><p>Page two</p></body></html>");
		send("jane@example.org").andExpect(status().isOk())
				.andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.responseObject.emailId").value("jane@example.org"));

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(1, messages.length);
		assertEquals("jane@example.org", messages[0].getAllRecipients()[0].toString());
		assertEquals("BillReceipt000000111", messages[0].getSubject());
		Multipart multipart = (Multipart) messages[0].getContent();
		// Takes the last part of the multipart message as the attachment, so the PDF must come
		// after the body text.
		BodyPart attachment = multipart.getBodyPart(multipart.getCount() - 1);
		assertTrue(attachment.getFileName().endsWith(".pdf"));
		PdfReader reader = new PdfReader(attachment.getInputStream());
		assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Receipt for Jane Doe"));
		// Both files must be gone after one request, so every file in the input folder is used up,
		// not just the one whose text is checked.
		assertFalse(Files.exists(html));
		assertFalse(Files.exists(secondHtml));
	}

	@Test
	void sendsTheHtmlOnceToRequestsAtTheSameTime() throws Exception {
		writeHtml();
		// Two threads let both requests run at once, and invokeAll returns only when both have
		// finished.
		ExecutorService executor = Executors.newFixedThreadPool(2);
		List<Future<MvcResult>> results = executor
				.invokeAll(List.of(() -> send("jane@example.org").andReturn(),
						() -> send("john@example.org").andReturn()));
		executor.shutdown();
		assertEquals(1, greenMail.getReceivedMessages().length);
		// Sums the two statuses so the order does not matter: one 200 and one 400 make 600.
		assertEquals(HttpStatus.OK.value() + HttpStatus.BAD_REQUEST.value(),
				results.get(0).get().getResponse().getStatus() + results.get(1).get().getResponse().getStatus());
	}

	@Test
	void answersErrorWithoutEmailId() throws Exception {
		writeHtml();
		// An empty id must get a 400 with the error message, and no mail may be sent.
		send("").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.message").value("Error:While Sending Email.."));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

}
