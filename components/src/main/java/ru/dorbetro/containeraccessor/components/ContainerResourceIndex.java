/*
 * Lists the direct entries of a container's contents directory and returns them as a JSON
 * response. The constructor resolves a URI accessor for the URI and derives a container accessor
 * from it. The get method checks the Accept header, reads the contents path, builds one File
 * record per entry and marshals the list with the JSON mapper.
 */
package ru.dorbetro.containeraccessor.components;

import com.jcabi.aspects.Loggable;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import ru.dorbetro.containeraccessor.core.ContainerAccessor;
import ru.dorbetro.containeraccessor.core.ContainerAccessorFactory;
import ru.dorbetro.containeraccessor.mapper.FileMapper;
import ru.dorbetro.containeraccessor.mapper.FileMapperJson;
import ru.dorbetro.containeraccessor.model.File;
import ru.dorbetro.filedossier.contentnegotiation.sevice.ContentNegotiationSevice;
import ru.dorbetro.filedossier.contentnegotiation.sevice.ContentNegotiationSeviceImpl;
import ru.dorbetro.uriaccessor.URIAccessor;
import ru.dorbetro.uriaccessor.URIAccessorFactory;
import ru.dorbetro.uriaccessor.URIStorage;

/**
 * Serves the container's contents list as JSON: name, lastModified and size for each direct entry.
 */
public class ContainerResourceIndex implements FileResource {

	private final ContentNegotiationSevice contentNegotiationSevice = new ContentNegotiationSeviceImpl();
	private final ContainerAccessor containerAccessor;
	private final ContainerAccessorFactory containerAccessorFactory = new ContainerAccessorFactory();
	private final URIAccessor uriAccessor;
	private final URIAccessorFactory uriAccessorFactory = new URIAccessorFactory();
	private final FileMapper fileMapper = new FileMapperJson();

	/**
	 * The container accessor is built from the URI accessor, so the assignment to uriAccessor must
	 * come first.
	 */
	public ContainerResourceIndex(URI uri, URIStorage uriStorage) {
		uriAccessor = uriAccessorFactory.getURIAccessor(uri);
		containerAccessor = containerAccessorFactory.getContainerAccessor(uriAccessor);
	}

	@Loggable(Loggable.INFO)
	@Override
	public Response get(String accept) throws IOException {

		// A null Accept header skips negotiation. Otherwise negotiation must accept
		// application/json, or a WebApplicationException is thrown before the filesystem is read.
		if (accept != null
				&& !contentNegotiationSevice.getAcceptableMediaType(accept, Arrays.asList("application/json")).isPresent())
			throw new WebApplicationException("MediaType " + accept + " not supported");
		// The list is filled from inside the lambda, in the sorted order, because the stream is
		// sequential.
		List<File> files = new ArrayList<>();
		// Lists direct entries only, without recursion, ordered by Path natural ordering.
		try (Stream<Path> list = Files.list(containerAccessor.getContentsPath())) {
			list.sorted().forEach(x -> {
				File file = new File();
				file.setName(x.getFileName().toString());
				// modification time truncated to whole seconds
				LocalDateTime date = Instant.ofEpochSecond(x.toFile().lastModified() / 1000).atZone(ZoneId.systemDefault())
						.toLocalDateTime();
				// Converted in the server's default zone. For example, 1700000000999 ms becomes
				// 1700000000 s before conversion.
				file.setLastModified(date);
				// Size in bytes comes from java.io.File.length, which gives 0 for an entry that no
				// longer exists.
				file.setSize(x.toFile().length());
				files.add(file);
			});
		}
		// An empty directory gives an empty list, which is still marshalled and returned with
		// status 200.
		return Response.ok(fileMapper.marshall(files), "application/json").build();
	}
}
