/*
 * Contract for writing a preview image of the container held by a URIAccessor to a given path.
 */
package ru.dorbetro.containeraccessor.core;

import java.io.IOException;
import java.nio.file.Path;

import ru.dorbetro.uriaccessor.URIAccessor;

public interface ContainerPreviewer {
    
    public void preview(URIAccessor uriAccessor, Path previewPath) throws IOException;
}
