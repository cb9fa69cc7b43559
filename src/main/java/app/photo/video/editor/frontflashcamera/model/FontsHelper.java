/*
 * Collects font file paths, each built from the relative prefix "fonts/" plus a file name. It also
 * keeps a shared list of these paths in a fixed order that differs from the order they are
 * declared in.
 */
package app.photo.video.editor.frontflashcamera.model;

import java.util.ArrayList;

public interface FontsHelper {
    public static String FONTS_PREFIX = "fonts/";
    public static String HELVETICA = FONTS_PREFIX + "HelveticaNeueLTStd-Lt.otf";
    public static String ABEL_REGULAR = FONTS_PREFIX + "Abel-Regular.ttf";
    public static String COOPER_HEWITT = FONTS_PREFIX + "CooperHewitt-Book.otf";
    public static String MONOTYPE_CORSIVA = FONTS_PREFIX + "Monotype Corsiva.ttf";
    public static String COMIC_SANS = FONTS_PREFIX + "ComicSansMS3.ttf";
    public static String BEBAS_NEUE_REGULAR = FONTS_PREFIX + "BebasNeue Regular.otf";
    public static String LOBSTER = FONTS_PREFIX + "Lobster_1.3.otf";
    public static String LUCIAN_SCHOENSCHRIFT = FONTS_PREFIX + "Lucian Schoenschrift CAT.ttf";
    public static String POETSEN_ONE = FONTS_PREFIX + "PoetsenOne-Regular.otf";
    public static String COURGETTE = FONTS_PREFIX + "Courgette-Regular.ttf";
    public static String CONSTANTIA = FONTS_PREFIX + "Constantia Bold Italic.ttf";
    public static String GREAT_VIBES = FONTS_PREFIX + "GreatVibes-Regular.ttf";
    public static String DANCING_SCRIPT = FONTS_PREFIX + "DancingScript-Regular.ttf";

    /**
     * Interface fields are implicitly static and final, so this one ArrayList, filled once by an
     * instance initializer, is shared by every user and can still be changed through add or
     * remove. It holds each of the thirteen font constants exactly once.
     */
    ArrayList<String> fonts = new ArrayList<String>() {
        {
            add(HELVETICA);
            add(ABEL_REGULAR);
            add(COMIC_SANS);
            add(CONSTANTIA);
            add(COOPER_HEWITT);
            add(DANCING_SCRIPT);
            add(MONOTYPE_CORSIVA);
            add(GREAT_VIBES);
            add(BEBAS_NEUE_REGULAR);
            add(LOBSTER);
            add(LUCIAN_SCHOENSCHRIFT);
            add(POETSEN_ONE);
            add(COURGETTE);
        }
    };
}
