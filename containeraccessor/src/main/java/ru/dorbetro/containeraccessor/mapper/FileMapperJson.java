/*
 * JSON implementation of FileMapper built on JaxbUtil with the application/json media type. Each
 * instance creates one JAXBContext for File and reuses it for both reading and writing.
 */
package ru.dorbetro.containeraccessor.mapper;

import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import ru.dorbetro.common.jaxb.util.JaxbUtil;
import ru.dorbetro.containeraccessor.model.File;

public class FileMapperJson implements FileMapper {
    private final JAXBContext jaxbContext;
    
    public FileMapperJson(){
        try {
            // A JAXBException here is rethrown unchecked, so constructing the mapper fails
            // outright.
            jaxbContext = JAXBContext.newInstance(File.class);
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<File> unmarshal(String content) {
        // The unchecked cast assumes JaxbUtil returns a list of File when given File.class and
        // JSON content.
        return (List<File>) JaxbUtil.unmarshal(jaxbContext, content, File.class, "application/json");
    }

    @Override
    public String marshall(List<File> files) {
        return JaxbUtil.marshal(jaxbContext, files, "application/json");
    }
}
