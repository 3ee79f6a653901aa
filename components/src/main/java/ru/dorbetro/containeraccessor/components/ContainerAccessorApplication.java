package ru.dorbetro.containeraccessor.components;

import java.util.Collections;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

/**
 * The JAX-RS application that the host starts: serves containers under /containers.
 */
@ApplicationPath("/")
public class ContainerAccessorApplication extends Application {

	private final Set<Object> singletons = Collections.singleton(new ContainersResourceImpl());

	@Override
	public Set<Object> getSingletons() {
		return singletons;
	}
}
