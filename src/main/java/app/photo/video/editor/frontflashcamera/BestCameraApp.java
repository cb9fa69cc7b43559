/*
 * Builds the app-wide image data when the process starts. It lists the file names in asset folders
 * "0" to "8", keeps them in public lists, and decodes the first eight files of folder "8" into
 * Drawables that other components read from this Application. It also sets a default font and
 * clears Glide's caches. Memory is cleared on the main thread, and the disk cache on a new
 * background thread.
 */
package app.photo.video.editor.frontflashcamera;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BestCameraApp extends Application {
    /**
     * Filled only in onCreate with the eight thumbnails, in the same order as the thumbnails
     * array. It stays empty if any step of the thumbnail block throws.
     */
    public ArrayList<Drawable> drawablearray;
    public ArrayList<String> listImages1;
    public ArrayList<String> listImages2;
    public ArrayList<String> listImages3;
    public ArrayList<String> listImages4;
    public ArrayList<String> listImages5;
    public ArrayList<String> listImages6;
    public ArrayList<String> listImages7;
    public ArrayList<String> listImages8;
    public ArrayList<String> listImages9;
    /**
     * Entry i holds the names from asset folder "i", so listImages1 is folder "0" and listImages9
     * is folder "8".
     */
    public ArrayList<ArrayList<String>> listarray;
    Drawable[] thumbnails = new Drawable[8];
    /**
     * Glide's clearDiskCache does blocking file I/O and must not run on the main thread, which is
     * why onCreate starts it on its own Thread.
     */
    Runnable clearDiskCacheTask = new Runnable() {
        public void run() {
            Glide.get(BestCameraApp.this).clearDiskCache();
        }
    };

    public void onCreate() {
        super.onCreate();
        this.listarray = new ArrayList<>();
        this.drawablearray=new ArrayList<>();

        try {
            // list every asset folder before assigning, so a failure leaves all lists unset
            String[] folder0 = getAssets().list("0");
            String[] folder1 = getAssets().list("1");
            String[] folder2 = getAssets().list("2");
            String[] folder3 = getAssets().list("3");
            String[] folder4 = getAssets().list("4");
            String[] folder5 = getAssets().list("5");
            String[] folder6 = getAssets().list("6");
            String[] folder7 = getAssets().list("7");
            String[] folder8 = getAssets().list("8");
            // AssetManager.list returns bare file names without the folder prefix, so later opens
            // must prepend the folder, as the "8/" paths do.
            this.listImages1 = new ArrayList<>(Arrays.asList(folder0));
            this.listImages2 = new ArrayList<>(Arrays.asList(folder1));
            this.listImages3 = new ArrayList<>(Arrays.asList(folder2));
            this.listImages4 = new ArrayList<>(Arrays.asList(folder3));
            this.listImages5 = new ArrayList<>(Arrays.asList(folder4));
            this.listImages6 = new ArrayList<>(Arrays.asList(folder5));
            this.listImages7 = new ArrayList<>(Arrays.asList(folder6));
            this.listImages8 = new ArrayList<>(Arrays.asList(folder7));
            this.listImages9 = new ArrayList<>(Arrays.asList(folder8));

            this.listarray.add(this.listImages1);
            this.listarray.add(this.listImages2);
            this.listarray.add(this.listImages3);
            this.listarray.add(this.listImages4);
            this.listarray.add(this.listImages5);
            this.listarray.add(this.listImages6);
            this.listarray.add(this.listImages7);
            this.listarray.add(this.listImages8);
            this.listarray.add(this.listImages9);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // If the listing block failed, listImages9 is still null and the get calls throw a
        // NullPointerException. If folder "8" holds fewer than eight files, for example five,
        // get(5) throws IndexOutOfBoundsException. The broad catch below handles both cases, and
        // no thumbnails are added.
        try{
            // the first eight images of asset folder "8" serve as thumbnails
            InputStream thumb1=getAssets().open("8/"+this.listImages9.get(0));
            InputStream thumb2=getAssets().open("8/"+this.listImages9.get(1));
            InputStream thumb3=getAssets().open("8/"+this.listImages9.get(2));
            InputStream thumb4=getAssets().open("8/" + this.listImages9.get(3));
            InputStream thumb5=getAssets().open("8/" + this.listImages9.get(4));
            InputStream thumb6=getAssets().open("8/"+this.listImages9.get(5));
            InputStream thumb7=getAssets().open("8/"+this.listImages9.get(6));
            InputStream thumb8=getAssets().open("8/"+this.listImages9.get(7));

            thumbnails[0]=Drawable.createFromStream(thumb1, null);
            thumbnails[1]=Drawable.createFromStream(thumb2, null);
            thumbnails[2]=Drawable.createFromStream(thumb3, null);
            thumbnails[3]=Drawable.createFromStream(thumb4, null);
            thumbnails[4]=Drawable.createFromStream(thumb5, null);
            thumbnails[5]=Drawable.createFromStream(thumb6, null);
            thumbnails[6]=Drawable.createFromStream(thumb7, null);
            thumbnails[7]=Drawable.createFromStream(thumb8, null);
            // Each stream is closed only after all eight Drawables have been decoded from it.
            for (InputStream thumb : new InputStream[]{thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7, thumb8}) {
                thumb.close();
            }

            for(int i=0;i<8;i++){

                this.drawablearray.add(thumbnails[i]);

            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // The font path is resolved inside the assets folder. Calling initDefault in the
        // Application makes it apply before any activity inflates its views.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf").setFontAttrId(R.attr.fontPath).build());
        // Glide requires clearMemory to be called on the main thread, so it runs inline here,
        // unlike the disk clear.
        Glide.get(this).clearMemory();
        new Thread(this.clearDiskCacheTask).start();
    }
}
