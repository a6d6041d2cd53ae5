package com.albevo.documentary.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo album of the picker: a MediaStore bucket, or the "all photos" album that holds every
 * picture. The cover is the newest photo unless set otherwise.
 */
public class PhotoDirectory {
    /**
     * Null until setId is called.
     */
    private String id;
    private String coverPath;
    private String name;
    /**
     * Starts empty and is never reassigned, so getPhotos() never returns null.
     */
    private List<Photo> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The live list, so callers may add to it (the picker puts a new camera shot at the front).
     */
    public List<Photo> getPhotos() {
        return photos;
    }

    /**
     * Appends in call order. The cover path is not updated here.
     */
    public void addPhoto(int id, String path) {
        photos.add(new Photo(id, path));
    }

    /**
     * Returns a new list in photo order; later changes to photos do not show in it.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }
}
