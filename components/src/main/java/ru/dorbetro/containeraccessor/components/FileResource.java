/*
 * Shared contract for anything served as a file: a single GET whose result depends on the Accept
 * header.
 */
package ru.dorbetro.containeraccessor.components;

import java.io.IOException;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public interface FileResource {

	@GET
	@Produces(MediaType.WILDCARD)
	Response get(@HeaderParam("accept") String accept) throws IOException;
}
