package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * One picture of the image chooser, read from MediaStore. isSelected is the chooser's own mark
 * and is changed in place by the chooser screen.
 */
public class ImageItem implements Serializable {
    /**
     * MediaStore id of the image, as text.
     */
    public String imageId;
    /**
     * Full path of the image file.
     */
    public String sourcePath;
    /**
     * Defaults to false, so every item read from MediaStore starts unselected.
     */
    public boolean isSelected;
}
