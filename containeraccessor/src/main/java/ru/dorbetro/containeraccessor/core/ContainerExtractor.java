package ru.dorbetro.containeraccessor.core;

import java.io.IOException;
import java.nio.file.Path;

import ru.dorbetro.uriaccessor.URIAccessor;

/**
 * Describe object which can be extracted into some folder.
 * <br>Different implementation provides extraction from different media types,
 * such as pdf, zip.
 * 
 */
public interface ContainerExtractor {

    /**
     * Extract object to some folder
     * @param uriAccessor - URIAccessor provider, which holds bytes source
     * @param folder - Path contining destination folder
     * @throws IOException if error occures while extracting
     */
    public void extract(URIAccessor uriAccessor, Path folder) throws IOException;
}
