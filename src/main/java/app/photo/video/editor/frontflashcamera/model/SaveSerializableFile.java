/*
 * Keeps the collage catalogue as a serialized LayoutDefMain in a private app file, reached through
 * one lazily created shared instance. getFrameList reads that file and rebuilds the built-in Grid
 * category in code. It carries over stored layouts whose preview is not a resource id, writes the
 * merged result back and returns it; if reading fails it falls back to the built-in catalogue. The
 * overload with a slot size filters only after that save, so filtering never reaches the file.
 */
package app.photo.video.editor.frontflashcamera.model;

import android.content.Context;
import android.text.TextUtils;

import app.photo.video.editor.frontflashcamera.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializableFile {

    /**
     * Holds the stored categories from the latest updateFrame call.
     */
    ArrayList<LayoutDefinitionCategory> categories;
    /**
     * Upper bound for the slot size that getFrameList(Context, int) filters on.
     */
    public static final int maxSelectionPhotos = 9;
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Name of the private file in the app's files directory, shared by getFrameList and
     * saveFrameList.
     */
    private final String FILE_NAME = "FramesList";
    private ArrayList<String> fonts;

    private SaveSerializableFile() {
    }

    /**
     * Creates the shared instance on the first call; later calls return the same one.
     */
    public  static SaveSerializableFile  getInstance(){
        if(saveSerializableFile == null){
            saveSerializableFile = new SaveSerializableFile();
        }
        return  saveSerializableFile;
    }

    /**
     * Builds the catalogue from code on each call, so callers get new lists they can change
     * without affecting earlier results.
     */
    private LayoutDefMain setupFrameList(Context context) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        final ArrayList<LayoutDefinition> gridAndFreeCollageLayouts = new ArrayList<>();
        gridAndFreeCollageSimpleFrame(gridAndFreeCollageLayouts, categories);
        return new LayoutDefMain(categories);
    }

    /**
     * Adds the built-in layouts to one list and wraps it in a single category named "Grid". Each
     * Frame's values line up with its layout's size; for example, layout 3's four 225-unit cells
     * at offsets 0 and 225 cover its 450x450 canvas. Every framePath is null and every previewPath
     * is a digits-only resource id, which updateFrame uses to tell built-ins from stored extras.
     */
    private void gridAndFreeCollageSimpleFrame(final ArrayList<LayoutDefinition> layouts, ArrayList<LayoutDefinitionCategory> categories) {

        ArrayList<Frame> frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 0.0f, 0.0f, 0));
        // The last argument is framesCount, the value filterWithImageCount matches against.
        layouts.add(new LayoutDefinition(0, frames, null, String.valueOf(R.drawable.layout3), 0.0f, 0.0f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 450.0f, 600.0f, 0));
        layouts.add(new LayoutDefinition(1, frames, null, String.valueOf(R.drawable.layout2), 450.0f, 600.0f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 450.0f, 450.0f, 0));
        layouts.add(new LayoutDefinition(2, frames, null, String.valueOf(R.drawable.layout1), 450.0f, 450.0f, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 225.0f, 225.0f, R.drawable.pre_layout4_1));
        frames.add(new Frame(225.0f, 0.0f, 225.0f, 225.0f, R.drawable.pre_layout4_2));
        frames.add(new Frame(0.0f, 225.0f, 225.0f, 225.0f, R.drawable.pre_layout4_3));
        frames.add(new Frame(225.0f, 225.0f, 225.0f, 225.0f, R.drawable.pre_layout4_4));
        layouts.add(new LayoutDefinition(3, frames, null, String.valueOf(R.drawable.layout4), 450.0f, 450.0f, 4));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 450.0f, 300.0f, R.drawable.pre_layout5_1));
        frames.add(new Frame(0.0f, 300.0f, 450.0f, 300.0f, R.drawable.pre_layout5_2));
        layouts.add(new LayoutDefinition(4, frames, null, String.valueOf(R.drawable.layout5), 450.0f, 600.0f, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 300.0f, 450.0f, R.drawable.pre_layout6_1));
        frames.add(new Frame(300.0f, 0.0f, 300.0f, 450.0f, R.drawable.pre_layout6_2));
        layouts.add(new LayoutDefinition(5, frames, null, String.valueOf(R.drawable.layout6), 600.0f, 450.0f, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 150.0f, 150.0f, R.drawable.pre_layout7_1));
        frames.add(new Frame(150.0f, 0.0f, 150.0f, 150.0f, R.drawable.pre_layout7_2));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 150.0f, R.drawable.pre_layout7_3));
        frames.add(new Frame(0.0f, 150.0f, 150.0f, 150.0f, R.drawable.pre_layout7_4));
        frames.add(new Frame(150.0f, 150.0f, 150.0f, 150.0f, R.drawable.pre_layout7_5));
        frames.add(new Frame(300.0f, 150.0f, 150.0f, 150.0f, R.drawable.pre_layout7_6));
        frames.add(new Frame(0.0f, 300.0f, 150.0f, 150.0f, R.drawable.pre_layout7_7));
        frames.add(new Frame(150.0f, 300.0f, 150.0f, 150.0f, R.drawable.pre_layout7_8));
        frames.add(new Frame(300.0f, 300.0f, 150.0f, 150.0f, R.drawable.pre_layout7_9));
        layouts.add(new LayoutDefinition(6, frames, null, String.valueOf(R.drawable.layout7), 450.0f, 450.0f, 9));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 150.0f, 450.0f, R.drawable.pre_layout8_1));
        frames.add(new Frame(150.0f, 0.0f, 150.0f, 450.0f, R.drawable.pre_layout8_2));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 450.0f, R.drawable.pre_layout8_3));
        layouts.add(new LayoutDefinition(6, frames, null, String.valueOf(R.drawable.layout8), 450.0f, 450.0f, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 300.0f, 300.0f, R.drawable.pre_layout9_1));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 150.0f, R.drawable.pre_layout9_2));
        frames.add(new Frame(300.0f, 150.0f, 150.0f, 150.0f, R.drawable.pre_layout9_3));
        frames.add(new Frame(300.0f, 300.0f, 150.0f, 150.0f, R.drawable.pre_layout9_4));
        frames.add(new Frame(150.0f, 300.0f, 150.0f, 150.0f, R.drawable.pre_layout9_5));
        frames.add(new Frame(0.0f, 300.0f, 150.0f, 150.0f, R.drawable.pre_layout9_6));
        layouts.add(new LayoutDefinition(7, frames, null, String.valueOf(R.drawable.layout9), 450.0f, 450.0f, 6));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 225.0f, 150.0f, R.drawable.pre_layout10_1));
        frames.add(new Frame(0.0f, 150.0f, 225.0f, 150.0f, R.drawable.pre_layout10_2));
        frames.add(new Frame(0.0f, 300.0f, 225.0f, 150.0f, R.drawable.pre_layout10_3));
        frames.add(new Frame(0.0f, 450.0f, 225.0f, 150.0f, R.drawable.pre_layout10_4));
        frames.add(new Frame(225.0f, 0.0f, 225.0f, 300.0f, R.drawable.pre_layout10_5));
        frames.add(new Frame(225.0f, 300.0f, 225.0f, 300.0f, R.drawable.pre_layout10_6));
        layouts.add(new LayoutDefinition(8, frames, null, String.valueOf(R.drawable.layout10), 450.0f, 600.0f, 6));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 300.0f, 150.0f, R.drawable.pre_layout11_1));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 300.0f, R.drawable.pre_layout11_2));
        frames.add(new Frame(150.0f, 300.0f, 300.0f, 150.0f, R.drawable.pre_layout11_3));
        frames.add(new Frame(0.0f, 150.0f, 150.0f, 300.0f, R.drawable.pre_layout11_4));
        frames.add(new Frame(150.0f, 150.0f, 150.0f, 150.0f, R.drawable.pre_layout11_5));
        layouts.add(new LayoutDefinition(9, frames, null, String.valueOf(R.drawable.layout11), 450.0f, 450.0f, 5));

        frames = new ArrayList<>();
        frames.add(new Frame(0.0f, 0.0f, 150.0f, 150.0f, R.drawable.pre_layout12_1));
        frames.add(new Frame(150.0f, 0.0f, 150.0f, 150.0f, R.drawable.pre_layout12_2));
        frames.add(new Frame(300.0f, 0.0f, 150.0f, 450.0f, R.drawable.pre_layout12_3));
        frames.add(new Frame(0.0f, 150.0f, 300.0f, 300.0f, R.drawable.pre_layout12_4));
        layouts.add(new LayoutDefinition(10, frames, null, String.valueOf(R.drawable.layout12), 450.0f, 450.0f, 4));

        categories.add(new LayoutDefinitionCategory("Grid", layouts));
    }

    /**
     * Mutates in place: each category's list is replaced by the layouts whose framesCount equals
     * count, and categories left empty are dropped. With count 4 the built-in Grid keeps layouts 3
     * and 10.
     */
    private void filterWithImageCount(LayoutDefMain layoutDefMain, int count) {
        ArrayList<LayoutDefinitionCategory> filteredCategories = new ArrayList<>();
        for (int i = 0; i < layoutDefMain.categories.size(); i++) {

            LayoutDefinitionCategory layoutCat = layoutDefMain.categories.get(i);
            ArrayList<LayoutDefinition> layoutDefinitions = layoutCat.layoutDefinitions;
            ArrayList<LayoutDefinition> matchingLayouts = new ArrayList<>();

            for (int j = 0; j < layoutDefinitions.size(); j++) {
                LayoutDefinition layoutDef = layoutDefinitions.get(j);
                if (layoutDef.framesCount == count) matchingLayouts.add(layoutDef);
            }
            layoutCat.layoutDefinitions = matchingLayouts;
            if (matchingLayouts.size() > 0) filteredCategories.add(layoutCat);
        }
        layoutDefMain.categories = filteredCategories;
    }

    /**
     * The result always starts from a freshly built catalogue. Stored layouts whose previewPath is
     * not a resource id are prepended to the fresh category with the same catName; the built-in
     * ones come from the fresh catalogue. On any exception the fresh catalogue, as far as
     * merged, is returned.
     */
    private LayoutDefMain updateFrame(Context context, LayoutDefMain layoutDefMain) {
        LayoutDefMain newLayoutDefMain = setupFrameList(context);
        ArrayList<LayoutDefinition> newLayoutDefinitions = new ArrayList<>();
        try {
            categories = layoutDefMain.categories;
            ArrayList<LayoutDefinition> layoutDefinitions;
            for (int i = 0; i < categories.size(); i++) {
                layoutDefinitions = categories.get(i).layoutDefinitions;
                newLayoutDefinitions.addAll(layoutDefinitions);
                for (int layIndex = 0; layIndex < layoutDefinitions.size(); layIndex++) {
                    LayoutDefinition layoutDefinition = layoutDefinitions.get(layIndex);
                    // Built-in entries have digits-only previews, so they are removed from the
                    // carried-over list and only their fresh copies remain. remove drops the first
                    // element equal to this one, by reference, since LayoutDefinition defines no
                    // equals.
                    if (TextUtils.isDigitsOnly(layoutDefinition.previewPath))
                        newLayoutDefinitions.remove(layoutDefinition);
                }
                for (int newLayoutIndex = 0; newLayoutIndex < newLayoutDefMain.categories.size(); newLayoutIndex++) {
                    // The fresh catName, such as "Grid", is the receiver, so a stored category
                    // with a null name does not throw; the names must match exactly.
                    if (newLayoutDefMain.categories.get(newLayoutIndex).catName.equals(categories.get(i).catName)) {
                        newLayoutDefMain.categories.get(newLayoutIndex).layoutDefinitions.addAll(0, newLayoutDefinitions);
                        break;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newLayoutDefMain;
    }

    /**
     * Synchronized on the shared instance; the nested saveFrameList call re-enters the same lock.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain lay = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            // The cast happens before the assignment, so a failed read or cast leaves lay null.
            lay = (LayoutDefMain) is.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // lay is non-null here only if reading succeeded and closing a stream threw. Given
            // null, updateFrame's merge step throws inside its own try, so it returns just the
            // fresh catalogue. Either way the fresh catalogue is saved over the unreadable file.
            if (lay == null) lay = updateFrame(context, lay);
            else lay = setupFrameList(context);
            saveFrameList(context, lay);
            return lay;
        }
        // readObject returns null if null was stored, and then the built-in catalogue is used;
        // otherwise stored extras are merged into a fresh one. Saving on every call keeps the file
        // in step with the built-in list in code.
        if (lay == null) lay = setupFrameList(context);
        else lay = updateFrame(context, lay);
        saveFrameList(context, lay);
        return lay;
    }



    /**
     * Only slot sizes 1 through 9 filter; 0, negatives and values above 9 return every layout.
     * Filtering runs on a freshly built object after getFrameList has saved, so the file keeps all
     * layouts.
     */
    public LayoutDefMain getFrameList(Context context, int slotSize) {
        LayoutDefMain layoutDefMain = getFrameList(context);
        if (slotSize > 0 &&  slotSize < SaveSerializableFile.maxSelectionPhotos +1) {
            filterWithImageCount(layoutDefMain, slotSize);
        }
        return layoutDefMain;
    }

    /**
     * MODE_PRIVATE replaces any earlier file contents. Transient fields, such as the decoded
     * overlay bitmaps, are not written. I/O errors are only printed.
     */
    public synchronized void saveFrameList(Context context, LayoutDefMain layoutDefMain) {
        try {
            FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(layoutDefMain);
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
