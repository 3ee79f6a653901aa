/*
 * Entry point for /containers. getUri records the given URI under its code and answers 303 to
 * containers/{code}, optionally followed by a path. subResource looks a code up in the same
 * storage. A code is therefore served only after its URI was opened through getUri on this
 * instance.
 */
package ru.dorbetro.containeraccessor.components;

import java.net.URI;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import ru.dorbetro.uriaccessor.URIAccessor;
import ru.dorbetro.uriaccessor.URIAccessorFactory;
import ru.dorbetro.uriaccessor.URIStorage;

/**
 * Records each URI opened under its code and serves the container of a known code.
 */
public class ContainersResourceImpl implements ContainersResource {

	private final URIAccessorFactory uriAccessorFactory = new URIAccessorFactory();
	/**
	 * This one storage is handed to every ContainerResourceImpl it makes, so their sub-resources
	 * see the same records.
	 */
	private final URIStorage uriStorage = new URIStorage();

	@Override
	public Response getUri(String uri, String path) {
		URIAccessor uriAccessor = uriAccessorFactory.getURIAccessor(URI.create(uri));
		uriStorage.put(uriAccessor.getUriCode(), uriAccessor.getUri());
		UriBuilder location = UriBuilder.fromPath("containers").path(uriAccessor.getUriCode());
		// The path is appended as given, so path "page-000.jpg" yields
		// containers/{code}/page-000.jpg. The 303 See Other makes the client GET that location.
		if (path != null)
			location.path(path);
		return Response.seeOther(location.build()).build();
	}

	@Override
	public ContainerResource subResource(String uriCode) {
		URI uri = uriStorage.get(uriCode);
		if (uri == null)
			throw new NotFoundException("Unknown uriCode " + uriCode);
		return new ContainerResourceImpl(uri, uriStorage);
	}
}
