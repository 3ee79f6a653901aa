/*
 * Stand-in for ru.dorbetro.uriaccessor, the maker's library that cannot be had.
 */
package ru.dorbetro.uriaccessor;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records each URI under its code, so that a code leads back to its URI.
 */
public class URIStorage {

    private final Map<String, URI> uris = new ConcurrentHashMap<>();

    public void put(String uriCode, URI uri) {
        uris.put(uriCode, uri);
    }

    /**
     * @return the URI recorded under the code, or null
     */
    public URI get(String uriCode) {
        return uris.get(uriCode);
    }
}
