/*
 * Holds one phrase with its id, English text, meaning, sound name and favorite flag. Only the flag
 * can change after construction, and setIsFavorite changes just this object;
 * DataHelper.favoritePhrase is what stores the flag in the database.
 */
package com.alvotra.mostenglishphrases.Model;

public class Phrase {

    private int id;
    private String english, mean, sound;
    private boolean isFavorite;

    public Phrase(int id, String english, String mean, String sound, boolean isFavorite) {
        this.id = id;
        this.english = english;
        this.mean = mean;
        this.sound = sound;
        this.isFavorite = isFavorite;
    }

    public int getId() {
        return id;
    }

    public String getEnglish() {
        return english;
    }

    public String getMean() {
        return mean;
    }

    /** The name of the phrase's sound in res/raw. */
    public String getSound() {
        return sound;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
