/*
 * Stand-in for ru.dorbetro.common, the maker's library that cannot be had.
 */
package ru.dorbetro.common.jaxb.util;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.persistence.jaxb.MarshallerProperties;
import org.eclipse.persistence.jaxb.UnmarshallerProperties;

/**
 * Binds objects to text of a media type through MOXy, with no root element:
 * a JSON array is read as a List and a List is written as an array.
 */
public final class JaxbUtil {

    private JaxbUtil() {
    }

    public static Object unmarshal(JAXBContext context, String content, Class<?> type, String mediaType) {
        try {
            Unmarshaller unmarshaller = context.createUnmarshaller();
            unmarshaller.setProperty(UnmarshallerProperties.MEDIA_TYPE, mediaType);
            unmarshaller.setProperty(UnmarshallerProperties.JSON_INCLUDE_ROOT, false);
            return unmarshaller.unmarshal(new StreamSource(new StringReader(content)), type).getValue();
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String marshal(JAXBContext context, Object value, String mediaType) {
        try {
            Marshaller marshaller = context.createMarshaller();
            marshaller.setProperty(MarshallerProperties.MEDIA_TYPE, mediaType);
            marshaller.setProperty(MarshallerProperties.JSON_INCLUDE_ROOT, false);
            StringWriter writer = new StringWriter();
            marshaller.marshal(value, writer);
            return writer.toString();
        } catch (JAXBException ex) {
            throw new RuntimeException(ex);
        }
    }
}
