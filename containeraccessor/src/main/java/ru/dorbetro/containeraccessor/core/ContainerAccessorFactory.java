package ru.dorbetro.containeraccessor.core;

import ru.dorbetro.uriaccessor.URIAccessor;

public class ContainerAccessorFactory {

    private final ContainerExtractorFactory containerExtractorFactory = new ContainerExtractorFactory();

    /**
     * @return accessor of the container, extracted by the extractor of its content type
     */
    public ContainerAccessor getContainerAccessor(URIAccessor uriAccessor) {
        return new ContainerAccessorImpl(uriAccessor,
                containerExtractorFactory.getContainerExtractor(uriAccessor.getContentType()));
    }
}
