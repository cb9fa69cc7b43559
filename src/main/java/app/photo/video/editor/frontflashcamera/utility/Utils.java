package app.photo.video.editor.frontflashcamera.utility;

import java.util.Locale;

/**
 * Text formatting helpers shared by the models.
 */
public class Utils {
    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * "hh:mm:ss", or "mm:ss" under an hour: 3723000 gives "01:02:03", 123000 gives "02:03".
     */
    public String convertMillisecondsToHours(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Bytes with one decimal in the largest fitting unit: 512 gives "512 B", 1536 gives "1.5 KB".
     */
    public String getHumanReadableSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
