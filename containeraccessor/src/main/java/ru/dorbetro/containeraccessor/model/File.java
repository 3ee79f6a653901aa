/*
 * Describes one container entry for binding to XML or JSON. Access is by field, so the fields
 * themselves, not the getters and setters, decide what is read and written. The modification time
 * passes through an adapter as LocalDateTime's ISO-8601 text.
 */
package ru.dorbetro.containeraccessor.model;

import java.time.LocalDateTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * One file of a container: its name, the path it is found at, and its
 * last modification time and size.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class File {

    private String name;
    /**
     * There is a getter but no setter, so path is filled only by unmarshalling, such as reading a
     * JSON list.
     */
    private String path;
    @XmlJavaTypeAdapter(LocalDateTimeAdapter.class)
    private LocalDateTime lastModified;
    /**
     * A boxed Long means an unset size stays null and is left out of the output rather than
     * written as 0.
     */
    private Long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setLastModified(LocalDateTime lastModified) {
        this.lastModified = lastModified;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public static class LocalDateTimeAdapter extends XmlAdapter<String, LocalDateTime> {

        @Override
        public LocalDateTime unmarshal(String value) {
            // parse expects the ISO form that marshal writes and throws DateTimeParseException on
            // other text.
            return LocalDateTime.parse(value);
        }

        @Override
        public String marshal(LocalDateTime value) {
            // toString drops zero seconds, writing 10:15 rather than 10:15:00, and parse accepts
            // both forms.
            return value.toString();
        }
    }
}
