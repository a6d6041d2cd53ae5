package com.albevo.documentary.entity;

/**
 * One picture in the photo picker. Two photos are equal when they point at the same file, so a
 * photo loaded again from MediaStore still matches the selected one.
 */
public class Photo {
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Photo)) {
            return false;
        }
        Photo photo = (Photo) o;
        // id is ignored: equal paths mean equal photos, and two null paths are equal.
        return path == null ? photo.path == null : path.equals(photo.path);
    }

    @Override
    public int hashCode() {
        // This hashes the same field that equals compares, so Photo stays consistent in a HashSet
        // or as a map key.
        return path == null ? 0 : path.hashCode();
    }
}
