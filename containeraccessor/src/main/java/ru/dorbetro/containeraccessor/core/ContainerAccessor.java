package ru.dorbetro.containeraccessor.core;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Path;

/**
 * Describe object which can be extracted into some folder, provide access to
 * that folder, then destoyed.
 * <br>Different implementation provides access to media types, such as pdf,
 * zip.
 * 
 */
public interface ContainerAccessor extends Closeable {

    /**
     * Extract object to some folder
     * @return path to folder
     * @throws IOException if error occures while extracting
     */
    public Path getContentsPath() throws IOException;
}
