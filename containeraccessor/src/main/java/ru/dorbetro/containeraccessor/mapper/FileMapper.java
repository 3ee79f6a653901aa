/*
 * Converts between text and a list of File entries, in both directions.
 */
package ru.dorbetro.containeraccessor.mapper;

import java.util.List;

import ru.dorbetro.containeraccessor.model.File;

public interface FileMapper {
    public List<File> unmarshal(String content);
    public String marshall(List<File> files);
}
