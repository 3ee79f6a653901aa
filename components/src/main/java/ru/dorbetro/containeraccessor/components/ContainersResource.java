/*
 * Root JAX-RS resource at "containers": a GET taking uri and path query values, and a locator for
 * one container by code.
 */
package ru.dorbetro.containeraccessor.components;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Path("containers")
public interface ContainersResource {

	@GET
	Response getUri(@QueryParam("uri") String uri, @QueryParam("path") String path);

	@Path("{uriCode}")
	ContainerResource subResource(@PathParam("uriCode") String uriCode);

}
