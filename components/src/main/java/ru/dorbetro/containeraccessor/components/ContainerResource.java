/*
 * JAX-RS endpoints for one container: a GET for the container itself, plus locators handing
 * "preview", "index" and named entries to file-level resources.
 */
package ru.dorbetro.containeraccessor.components;

import java.io.IOException;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public interface ContainerResource extends FileResource {

	@Override
	@GET
	@Produces(MediaType.WILDCARD)
	Response get(@HeaderParam("accept") String accept) throws IOException;

	@Path("preview")
	FileResource preview();

	@Path("index")
	FileResource index();

	/**
	 * JAX-RS matching ranks literal segments above templates, so entries named preview or index
	 * never reach this locator.
	 */
	@Path("{name}")
	FileResource subResource(@PathParam("name") String name);
}
