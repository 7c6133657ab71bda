/*
 * Keeps process-wide integer settings and two nine-slot integer arrays in the Application object,
 * so any activity can read or change them by casting getApplicationContext(), as HomeScreen does
 * with ixos. The values live only in memory and start again from the field initialisers on each
 * process start: ixos at 1, every other field and array slot at 0.
 */
package com.elneto;

import android.app.Application;

public class GlobalClass extends Application {
    /**
     * Starts at 1, which HomeScreen shows as the sound icon. click_sound flips it between 1 and 0.
     */
    private int ixos = 1;
    private int puzzlechoice = 0;

    private int soundchoice = 0;
    private int dragchoice = 0;

    private int screenchoice = 0;


    /**
     * Valid positions for both arrays and their get/set methods are 0 through 8. Any other thesi
     * throws ArrayIndexOutOfBoundsException.
     */
    private int[] psonialista = {0, 0, 0, 0, 0, 0,0,0,0};
    private int[] psoniaposotita = {0, 0, 0, 0, 0, 0,0,0,0};

    int game = 0;
    private int diadromos = 0;

    public int getDiadromos() {
        return this.diadromos;
    }

    public void setDiadromos(int value) {
        this.diadromos = value;
    }

    public int getGame() {
        return this.game;
    }

    public void setGame(int value) {
        this.game = value;
    }

    public int getPsonialista(int thesi) {
        return this.psonialista[thesi];
    }

    public int getPsoniaposotita(int thesi) {
        return this.psoniaposotita[thesi];
    }

    public void setPsonialista(int thesi, int eidos) {
        this.psonialista[thesi] = eidos;
    }

    public void setPsoniaposotita(int thesi, int posotita) {
        this.psoniaposotita[thesi] = posotita;
    }


    public int getIxos() {
        return this.ixos;
    }

    public void setIxos(int value) {
        this.ixos = value;
    }

    public int getPuzzlechoice() {
        return this.puzzlechoice;
    }

    public void setPuzzlechoice(int value) {
        this.puzzlechoice = value;
    }

    public int getSoundchoice() {
        return this.soundchoice;
    }

    public void setSoundchoice(int value) {
        this.soundchoice = value;
    }

    public int getDragchoice() {
        return this.dragchoice;
    }

    public void setDragchoice(int value) {
        this.dragchoice = value;
    }


    public int getScreenchoice() {
        return this.screenchoice;
    }

    public void setScreenchoice(int value) {
        this.screenchoice = value;
    }
}
