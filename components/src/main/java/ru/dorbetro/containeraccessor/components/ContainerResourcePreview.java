/*
 * Serves a JPEG preview of the resource behind a URI. The constructor gets a URIAccessor for the
 * URI, then picks a ContainerPreviewer by that accessor's content type, so both stay fixed for the
 * instance. get checks the Accept header against image/jpeg, has the previewer write the preview
 * file into the accessor's storage, and returns that file's bytes.
 */
package ru.dorbetro.containeraccessor.components;

import com.jcabi.aspects.Loggable;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import ru.dorbetro.containeraccessor.core.ContainerPreviewer;
import ru.dorbetro.containeraccessor.core.ContainerPreviewerFactory;
import ru.dorbetro.filedossier.contentnegotiation.sevice.ContentNegotiationSevice;
import ru.dorbetro.filedossier.contentnegotiation.sevice.ContentNegotiationSeviceImpl;
import ru.dorbetro.uriaccessor.URIAccessor;
import ru.dorbetro.uriaccessor.URIAccessorFactory;
import ru.dorbetro.uriaccessor.URIStorage;

public class ContainerResourcePreview implements FileResource {

	/**
	 * The only media type offered to content negotiation and the one stamped on every response.
	 */
	private static final String MEDIA_TYPE = "image/jpeg";
	private final ContentNegotiationSevice contentNegotiationSevice = new ContentNegotiationSeviceImpl();
	private final URIAccessor uriAccessor;
	private final URIAccessorFactory uriAccessorFactory = new URIAccessorFactory();
	private final ContainerPreviewer containerPreviewer;
	private final ContainerPreviewerFactory containerPreviewerFactory = new ContainerPreviewerFactory();

	public ContainerResourcePreview(URI uri, URIStorage uriStorage) {
		uriAccessor = uriAccessorFactory.getURIAccessor(uri);
		// The accessor must exist first, since its content type selects the previewer.
		containerPreviewer = containerPreviewerFactory.getContainerPreviewer(uriAccessor.getContentType());
	}

	@Loggable(Loggable.INFO)
	@Override
	public Response get(String accept) throws IOException {
		// A null Accept header skips negotiation; otherwise an empty result, e.g. for Accept:
		// text/html, rejects the request.
		if (accept != null
				&& !contentNegotiationSevice.getAcceptableMediaType(accept, Arrays.asList(MEDIA_TYPE)).isPresent())
			throw new WebApplicationException("MediaType " + accept + " not supported");

		// The file "preview" in the URI's storage is remade when older than the source. It is then read
		// back whole into memory.
		Path previewFile = uriAccessor.getStorage().resolve("preview");
		containerPreviewer.preview(uriAccessor, previewFile);
		// The Content-Type is always image/jpeg, whatever Accept value passed the check.
		return Response.ok(Files.readAllBytes(previewFile), MEDIA_TYPE).build();
	}
}
