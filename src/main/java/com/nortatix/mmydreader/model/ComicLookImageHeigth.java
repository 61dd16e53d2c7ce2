/*
 * Holds possition, HeigthTop and HeigthBottom as ints. toString prints all three, for example
 * ComicLookImageHeigth{possition=2, HeigthTop=0, HeigthBottom=640}.
 */
package com.nortatix.mmydreader.model;

public class ComicLookImageHeigth {
    public int possition;
    public int HeigthTop;
    public int HeigthBottom;

    @Override
    public String toString() {
        return "ComicLookImageHeigth{" +
                "possition=" + possition +
                ", HeigthTop=" + HeigthTop +
                ", HeigthBottom=" + HeigthBottom +
                '}';
    }
}
