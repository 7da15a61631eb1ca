package uk.co.senab.photoview.uitl;

import java.util.ArrayList;

/**
 * The album picker's current selection, shared between its screens.
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
