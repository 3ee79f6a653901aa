/*
 * Stand-in for ru.dorbetro.filedossier, the maker's library that cannot be had.
 */
package ru.dorbetro.filedossier.contentnegotiation.sevice;

import java.util.List;
import java.util.Optional;

public interface ContentNegotiationSevice {

    /**
     * @return the first of mediaTypes that the Accept value takes
     */
    Optional<String> getAcceptableMediaType(String accept, List<String> mediaTypes);
}
