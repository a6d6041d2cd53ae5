package com.albevo.documentary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the image chooser: a MediaStore bucket and its pictures, newest first.
 */
public class ImageBucket {
    public String bucketName;
    /**
     * Never null; an album starts with an empty list.
     */
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
    /**
     * Marks the album last tapped in the album list.
     */
    public boolean selected;
}
