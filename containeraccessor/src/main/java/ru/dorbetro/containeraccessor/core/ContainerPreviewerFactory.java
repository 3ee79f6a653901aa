/*
 * Maps media types to previewers. Only application/pdf is registered: a cached pdftocairo
 * previewer built once in the constructor and shared by every caller.
 */
package ru.dorbetro.containeraccessor.core;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Named;

@Named
@SuppressWarnings("unnecessary-suppress")
public class ContainerPreviewerFactory {

    private final Map<String, ContainerPreviewer> containerPreviewerMap = new HashMap<>();

    
    public ContainerPreviewerFactory(){
        containerPreviewerMap.put("application/pdf", new ContainerPreviewerCache(new ContainerPreviewerPdfCairo()));
    }
    
    public ContainerPreviewer getContainerPreviewer(String mediaType) {
        // computeIfAbsent serves only as a lookup here. Its mapping function throws for unknown
        // types, so nothing is ever added to the map.
        return containerPreviewerMap.computeIfAbsent(mediaType, (v) -> {
            throw new IllegalArgumentException("Unsupported mediatype: " + v);
        });
    }
}
