package com.qualara.vis;

/**
 * Something that has an id and may sit below a parent that has one too.
 */
public interface Identifier {
    String getId();

    Identifier getParentIdentifier();
}
