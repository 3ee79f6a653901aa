/*
 * Answers for one recorded container. get sends the container's own bytes under its probed content
 * type. preview, index and subResource return further resources built from the same URI, and the
 * first two also get the shared URI storage. The URI accessor is made once in the constructor and
 * reused by get.
 */
package ru.dorbetro.containeraccessor.components;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import ru.dorbetro.filedossier.contentnegotiation.sevice.ContentNegotiationSevice;
import ru.dorbetro.filedossier.contentnegotiation.sevice.ContentNegotiationSeviceImpl;
import ru.dorbetro.uriaccessor.URIAccessor;
import ru.dorbetro.uriaccessor.URIAccessorFactory;
import ru.dorbetro.uriaccessor.URIStorage;

/**
 * Serves the container itself, and hands on to its preview, its index and its entries.
 */
public class ContainerResourceImpl implements ContainerResource {

	private final ContentNegotiationSevice contentNegotiationSevice = new ContentNegotiationSeviceImpl();
	private final URIAccessorFactory uriAccessorFactory = new URIAccessorFactory();
	private final URI uri;
	private final URIStorage uriStorage;
	private final URIAccessor uriAccessor;

	public ContainerResourceImpl(URI uri, URIStorage uriStorage) {
		this.uri = uri;
		this.uriStorage = uriStorage;
		uriAccessor = uriAccessorFactory.getURIAccessor(uri);
	}

	@Override
	public Response get(String accept) throws IOException {
		String mediaType = uriAccessor.getContentType();
		if (accept != null
				&& !contentNegotiationSevice.getAcceptableMediaType(accept, Arrays.asList(mediaType)).isPresent())
			throw new WebApplicationException("MediaType " + accept + " not supported");
		return Response.ok(uriAccessor.getContent(), mediaType).build();
	}

	@Override
	public FileResource preview() {
		return new ContainerResourcePreview(uri, uriStorage);
	}

	@Override
	public FileResource index() {
		return new ContainerResourceIndex(uri, uriStorage);
	}

	@Override
	public FileResource subResource(String name) {
		// Any name is passed on unchecked; ContainerResourceEntry does the containment check and
		// the 404.
		return new ContainerResourceEntry(uri, name);
	}
}
