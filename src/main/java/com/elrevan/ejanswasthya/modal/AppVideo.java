/*
 * Holds one catalogue entry as plain fields and turns it into ContentValues keyed by the videos
 * table's column names, so a caller can insert or update the row in one call. The local id is kept
 * apart from the other fields: neither the full constructor nor toValues touches it, so it reaches
 * the object only through setId.
 */
package com.elrevan.ejanswasthya.modal;

import android.content.ContentValues;

/**
 * A video or document of the media catalogue, a row of the videos table.
 */
public class AppVideo {
    /**
     * Local row id; it stays 0 after either constructor until setId is called, and toValues never
     * writes it.
     */
    private int id;
    /**
     * Stored under the video_id column, separately from the local id.
     */
    private int videoId;
    private int typeId;
    private int categoryId;
    private String location;
    private String name;
    private String fileName;
    private String type;
    private String extension;
    private String uri;
    /**
     * Kept as an int and written as is to is_downloaded; the class puts no limit on its values.
     */
    private int isDownloaded;

    public AppVideo() {
    }

    /**
     * Sets every field except id, so an object built here keeps id at 0, and id stays out of the
     * values toValues builds.
     */
    public AppVideo(int videoId, int typeId, int categoryId, String location, String name, String fileName, String type, String extension, String uri, int isDownloaded) {
        this.videoId = videoId;
        this.typeId = typeId;
        this.categoryId = categoryId;
        this.location = location;
        this.name = name;
        this.fileName = fileName;
        this.type = type;
        this.extension = extension;
        this.uri = uri;
        this.isDownloaded = isDownloaded;
    }

    /**
     * Each field except id goes under its snake_case column, e.g. fileName under file_name and
     * isDownloaded under is_downloaded. Null strings are put as null values. A new ContentValues
     * is built on each call, so a caller can change it without touching this object.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("type_id", typeId);
        values.put("category_id", categoryId);
        values.put("location", location);
        values.put("name", name);
        values.put("file_name", fileName);
        values.put("type", type);
        values.put("extension", extension);
        values.put("uri", uri);
        values.put("is_downloaded", isDownloaded);
        return values;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getIsDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(int isDownloaded) {
        this.isDownloaded = isDownloaded;
    }
}
