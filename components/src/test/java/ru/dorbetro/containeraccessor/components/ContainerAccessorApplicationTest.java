/*
 * Drives the whole application through RESTEasy's in-memory dispatcher, with no server. start
 * deploys it once, with URI storage pointed into a temporary folder. get sends one request, and
 * open registers a file URI and returns the redirect's path. Each test then works from that
 * container path, mostly on a PDF from the test resources and once on a JSON list written on the
 * fly. Results are checked by status, headers and leading bytes.
 */
package ru.dorbetro.containeraccessor.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.jboss.resteasy.core.ResteasyDeploymentImpl;
import org.jboss.resteasy.mock.MockHttpRequest;
import org.jboss.resteasy.mock.MockHttpResponse;
import org.jboss.resteasy.spi.Dispatcher;
import org.jboss.resteasy.spi.ResteasyDeployment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContainerAccessorApplicationTest {

	private static final Path PDF = Paths.get("src/test/resources/container.pdf").toAbsolutePath();

	@TempDir
	static Path folder;

	private static Dispatcher dispatcher;

	@BeforeAll
	static void start() {
		// The property must be set before any URIAccessor computes its storage folder, so it comes
		// before the deployment starts.
		System.setProperty("uriaccessor.storage", folder.resolve("storage").toString());
		ResteasyDeployment deployment = new ResteasyDeploymentImpl();
		deployment.setApplication(new ContainerAccessorApplication());
		deployment.start();
		dispatcher = deployment.getDispatcher();
	}

	private static MockHttpResponse get(String uri, String accept) throws Exception {
		MockHttpRequest request = MockHttpRequest.get(uri);
		if (accept != null)
			request.accept(accept);
		MockHttpResponse response = new MockHttpResponse();
		dispatcher.invoke(request, response);
		return response;
	}

	private static String location(MockHttpResponse response) {
		assertEquals(303, response.getStatus());
		// Only the path of the Location is kept, so the checks don't depend on the scheme or host
		// the mock request puts into it.
		return URI.create(response.getOutputHeaders().getFirst("Location").toString()).getPath();
	}

	private static String open(Path file) throws Exception {
		// The file URI goes into a query parameter, so it is URL-encoded to keep characters such
		// as & or spaces in the path from splitting the query.
		return location(get("/containers?uri=" + URLEncoder.encode(file.toUri().toString(), StandardCharsets.UTF_8), null));
	}

	private static void assertJpeg(byte[] content) {
		// Only the first two bytes are checked: FF D8 is the JPEG start-of-image marker.
		assertEquals(0xFF, content[0] & 0xFF);
		assertEquals(0xD8, content[1] & 0xFF);
	}

	@Test
	void redirectsToTheContainerAndItsPath() throws Exception {
		String container = open(PDF);
		assertTrue(container.matches("/containers/[^/]+"), container);
		String uri = URLEncoder.encode(PDF.toUri().toString(), StandardCharsets.UTF_8);
		// Opening the same URI again must give the same code, with the path appended after it.
		assertEquals(container + "/page-000.jpg", location(get("/containers?uri=" + uri + "&path=page-000.jpg", null)));
	}

	@Test
	void servesTheContainerItself() throws Exception {
		MockHttpResponse response = get(open(PDF), "application/pdf");
		assertEquals("application/pdf", response.getOutputHeaders().getFirst("Content-Type").toString());
		assertArrayEquals(Files.readAllBytes(PDF), response.getOutput());
	}

	@Test
	void previewsThePdfAsJpeg() throws Exception {
		MockHttpResponse response = get(open(PDF) + "/preview", "image/*");
		assertEquals(200, response.getStatus());
		assertJpeg(response.getOutput());
	}

	@Test
	void listsAndServesTheImagesOfThePdf() throws Exception {
		String container = open(PDF);
		String index = get(container + "/index", "application/json").getContentAsString();
		assertTrue(index.contains("\"name\":\"page-000.jpg\""), index);
		assertEquals(index, get(container + "/index", "text/html, */*;q=0.8").getContentAsString());
		byte[] converted = get(container + "/page-001.jpg", null).getOutput();
		assertJpeg(converted);
		// The index must report the converted page's actual byte count as its size.
		assertTrue(index.contains("\"name\":\"page-001.jpg\"") && index.contains("\"size\":" + converted.length), index);
	}

	@Test
	void listsAndServesTheFilesOfAJsonContainer() throws Exception {
		Files.createDirectories(folder.resolve("json/sub"));
		Files.writeString(folder.resolve("json/sub/a.txt"), "alpha");
		Files.writeString(folder.resolve("json/b.txt"), "beta");
		// The list names entries, and the test expects an optional path resolved against the
		// JSON's folder: "a" serves sub/a.txt, and "b.txt" has no path.
		String container = open(Files.writeString(folder.resolve("json/list.json"),
				"[{\"name\":\"a\",\"path\":\"sub/a.txt\"},{\"name\":\"b.txt\"}]"));
		String index = get(container + "/index", "application/json").getContentAsString();
		// "size":4 is the length of "beta". The comma after the "b.txt" name shows that more
		// fields follow it.
		assertTrue(index.contains("\"name\":\"a\"") && index.contains("\"name\":\"b.txt\",") && index.contains("\"size\":4"), index);
		assertEquals("alpha", get(container + "/a", null).getContentAsString());
	}

	@Test
	void refusesWhatAcceptDoesNotTake() throws Exception {
		String container = open(PDF);
		// q=0 explicitly excludes image/jpeg and text/html matches nothing, so the preview is
		// refused; the refusal arrives as 500, not 406.
		assertEquals(500, get(container + "/preview", "text/html, image/jpeg;q=0").getStatus());
		assertEquals(500, get(container + "/index", "image/jpeg").getStatus());
	}

	@Test
	void answersNotFoundForAnUnknownCodeOrName() throws Exception {
		assertEquals(404, get("/containers/unknown", null).getStatus());
		// The first request uses a code that was never registered; the second uses a name absent
		// from a real container's contents.
		assertEquals(404, get(open(PDF) + "/missing.jpg", null).getStatus());
	}
}
