/*
 * Stand-in for ru.dorbetro.filedossier, the maker's library that cannot be had.
 */
package ru.dorbetro.filedossier.contentnegotiation.sevice;

import java.util.List;
import java.util.Optional;

public class ContentNegotiationSeviceImpl implements ContentNegotiationSevice {

    @Override
    public Optional<String> getAcceptableMediaType(String accept, List<String> mediaTypes) {
        return mediaTypes.stream().filter(mediaType -> quality(accept, mediaType) > 0).findFirst();
    }

    /**
     * The quality of the most specific range that matches the media type, 0 for none.
     */
    private static double quality(String accept, String mediaType) {
        String wildcard = mediaType.substring(0, mediaType.indexOf('/') + 1) + "*";
        double quality = 0;
        int specificity = -1;
        for (String range : accept.split(",")) {
            String[] parts = range.split(";");
            String name = parts[0].trim().toLowerCase();
            int rank = name.equals(mediaType) ? 2 : name.equals(wildcard) ? 1 : name.equals("*/*") ? 0 : -1;
            if (rank > specificity) {
                specificity = rank;
                quality = 1;
                for (int i = 1; i < parts.length; i++) {
                    String[] parameter = parts[i].trim().split("=");
                    if (parameter[0].equals("q") && parameter.length == 2) {
                        quality = Double.parseDouble(parameter[1].trim());
                    }
                }
            }
        }
        return quality;
    }
}
