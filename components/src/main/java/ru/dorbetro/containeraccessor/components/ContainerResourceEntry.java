/*
 * Serves one named file from the extracted contents of a container. The constructor builds a
 * container accessor for the URI. get asks that accessor for the contents folder, which is filled
 * on first use, then reads the entry's bytes. A name that does not resolve to an existing direct
 * child of that folder gives 404.
 */
package ru.dorbetro.containeraccessor.components;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

import ru.dorbetro.containeraccessor.core.ContainerAccessor;
import ru.dorbetro.containeraccessor.core.ContainerAccessorFactory;
import ru.dorbetro.uriaccessor.URIAccessorFactory;

/**
 * Serves one entry of the container's contents, 404 for a name that is not there.
 */
public class ContainerResourceEntry implements FileResource {

	private final ContainerAccessor containerAccessor;
	private final ContainerAccessorFactory containerAccessorFactory = new ContainerAccessorFactory();
	private final URIAccessorFactory uriAccessorFactory = new URIAccessorFactory();
	private final String name;

	public ContainerResourceEntry(URI uri, String name) {
		containerAccessor = containerAccessorFactory.getContainerAccessor(uriAccessorFactory.getURIAccessor(uri));
		this.name = name;
	}

	@Override
	public Response get(String accept) throws IOException {
		Path contents = containerAccessor.getContentsPath();
		Path entry = contents.resolve(name);
		// The parent check rejects any name that does not land directly in the contents folder.
		// For example, "../escaped" has the parent contents/.. and "sub/a.txt" has the parent
		// contents/sub, and neither equals contents.
		if (!contents.equals(entry.getParent()) || !Files.exists(entry))
			throw new NotFoundException(name + " is not in the container");
		// The whole entry is read into memory before the response is built, and its type is probed
		// from the extracted file.
		return Response.ok(Files.readAllBytes(entry), Files.probeContentType(entry)).build();
	}
}
