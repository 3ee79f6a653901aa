/*
 * Returns the folder holding a container's extracted contents, creating and filling it on first
 * request. A lock keyed by the URI code makes concurrent calls for one container wait while one of
 * them extracts. The existence check under that lock lets later calls return at once. close
 * deletes the folder, so the next call extracts again.
 */
package ru.dorbetro.containeraccessor.core;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

import ru.dorbetro.common.lock.LockedExecutor;
import ru.dorbetro.uriaccessor.URIAccessor;

/**
 * Extracts the container once into the folder "contents" of its URI's storage.
 */
public class ContainerAccessorImpl implements ContainerAccessor {

    /**
     * It is static, so the per-code locks are shared by all instances, and accessors made per
     * request for the same container still exclude each other.
     */
    private static final LockedExecutor LOCKED_EXECUTOR = new LockedExecutor();
    private final URIAccessor uriAccessor;
    private final ContainerExtractor containerExtractor;

    public ContainerAccessorImpl(URIAccessor uriAccessor, ContainerExtractor containerExtractor) {
        this.uriAccessor = uriAccessor;
        this.containerExtractor = containerExtractor;
    }

    @Override
    public Path getContentsPath() throws IOException {
        Path folder = uriAccessor.getStorage().resolve("contents");
        LOCKED_EXECUTOR.execute(uriAccessor.getUriCode(),
                () -> Files.exists(folder),
                () -> containerExtractor.extract(uriAccessor, Files.createDirectory(folder)));
        return folder;
    }

    @Override
    public void close() throws IOException {
        FileUtils.deleteDirectory(uriAccessor.getStorage().resolve("contents").toFile());
    }
}
