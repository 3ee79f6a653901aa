/*
 * Picks a ContainerExtractor for a media type and builds a new one on every call. JSON file lists
 * become symbolic links, and PDFs get their images extracted.
 */
package ru.dorbetro.containeraccessor.core;

import javax.inject.Named;

@Named
@SuppressWarnings("unnecessary-suppress")
public class ContainerExtractorFactory {
    
    public ContainerExtractor getContainerExtractor(String mediaType) {
        
        // A null media type makes this switch throw NullPointerException. Any other unknown type
        // throws IllegalArgumentException.
        switch(mediaType){
            case "application/json":
                return new ContainerExtractorJson();
            case "application/pdf":
                return new ContainerExtractorPdfImages();
            default:
                throw new IllegalArgumentException("unsupported mediatype " + mediaType);
        }
    }
}
