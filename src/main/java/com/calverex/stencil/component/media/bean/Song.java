package com.calverex.stencil.component.media.bean;

/** A piece of music on the phone: its title, artist and file. */
public class Song {
    private final String musicName;
    private final String artist;
    private final String path;

    public Song(String musicName, String artist, String path) {
        this.musicName = musicName;
        this.artist = artist;
        this.path = path;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }
}
