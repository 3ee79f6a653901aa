/*
 * Stand-in for ru.dorbetro.uriaccessor, the maker's library that cannot be had.
 */
package ru.dorbetro.uriaccessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Access to the content of one URI, through a local file. Each URI has a
 * storage folder of its own under the folder named by the system property
 * uriaccessor.storage (by default uriaccessor in java.io.tmpdir).
 */
public class URIAccessor {

    private final URI uri;

    public URIAccessor(URI uri) {
        this.uri = uri;
    }

    public URI getUri() {
        return uri;
    }

    public String getUriCode() {
        return UUID.nameUUIDFromBytes(uri.toString().getBytes(StandardCharsets.UTF_8)).toString();
    }

    public Path getStorage() throws IOException {
        String root = System.getProperty("uriaccessor.storage",
                Paths.get(System.getProperty("java.io.tmpdir"), "uriaccessor").toString());
        return Files.createDirectories(Paths.get(root, getUriCode()));
    }

    /**
     * @return a file: URI itself, else the URI's content downloaded into its storage
     */
    public URI getLocalUri() throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        Path local = getStorage().resolve("source-" + Paths.get(uri.getPath()).getFileName());
        if (!Files.exists(local)) {
            try (InputStream in = uri.toURL().openStream()) {
                Files.copy(in, local);
            }
        }
        return local.toUri();
    }

    public byte[] getContent() throws IOException {
        return Files.readAllBytes(Paths.get(getLocalUri()));
    }

    public String getContentType() {
        try {
            return Files.probeContentType(Paths.get(getLocalUri()));
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
