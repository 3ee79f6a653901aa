/*
 * Stand-in for ru.dorbetro.uriaccessor, the maker's library that cannot be had.
 */
package ru.dorbetro.uriaccessor;

import java.net.URI;

public class URIAccessorFactory {

    public URIAccessor getURIAccessor(URI uri) {
        return new URIAccessor(uri);
    }
}
