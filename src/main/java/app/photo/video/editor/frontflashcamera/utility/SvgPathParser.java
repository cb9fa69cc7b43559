/*
 * Reads SVG path data left to right in a single pass, building an android Path as it goes. The
 * data and pos fields hold the text and read position that parsePath, skipSeparators and number
 * all share, so one instance must not parse two strings at the same time. parsePath tracks the
 * current point, the start of the subpath, the last control point and the previous segment type.
 * Each loop round draws one segment, taking a new command when it meets a letter or repeating the
 * current one when it meets a number. Bad input throws ParseException carrying the character
 * offset.
 */
package app.photo.video.editor.frontflashcamera.utility;

import android.graphics.Path;

import java.text.ParseException;

/**
 * Turns SVG path data ("M10,10 L20 20 h5 v-5 c1 2 3 4 5 6 z") into a Path. Supports M L H V C S
 * Q T Z in absolute and relative form, repeated coordinates after a command, and numbers with
 * signs, decimals and exponents separated by commas or spaces.
 */
public class SvgPathParser {
    /**
     * Replaced, and pos reset to 0, at the start of every parsePath call.
     */
    private String data;
    private int pos;

    public Path parsePath(String s) throws ParseException {
        data = s;
        pos = 0;
        Path path = new Path();
        // The command in force, kept across segments. 0 means none, so numbers before the first
        // letter or straight after Z throw.
        char command = 0;
        // Upper-case type of the previous segment, which S and T use to decide whether to mirror
        // the last control point.
        char last = 0;
        // startX/startY is the subpath start that Z returns to; ctrlX/ctrlY is the last cubic
        // second control point or the last quadratic control point.
        float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        skipSeparators();
        while (pos < data.length()) {
            char c = data.charAt(pos);
            // A number instead of a letter repeats the current command, so "L 1 2 3 4" draws two
            // lines.
            if (Character.isLetter(c)) {
                command = c;
                pos++;
            } else if (command == 0) {
                throw new ParseException("Expected a command at " + pos, pos);
            }
            boolean relative = Character.isLowerCase(command);
            // Every coordinate of a relative segment is measured from the point before that
            // segment: "m10,10 c1 2 3 4 5 6" gives controls (11,12) and (13,14) and ends at
            // (15,16).
            float ox = relative ? x : 0;
            float oy = relative ? y : 0;
            char type = Character.toUpperCase(command);
            switch (type) {
                case 'M':
                    x = ox + number();
                    y = oy + number();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // more coordinate pairs after a move are lines
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + number();
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    // H changes x only, and V changes y only; the other coordinate stays.
                    x = ox + number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    // The first control point is not kept. Only the second stays in ctrlX/ctrlY,
                    // which is the one a following S mirrors.
                    float x1 = ox + number(), y1 = oy + number();
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    // first control point: the last one mirrored, or the current point
                    float x1 = (last == 'C' || last == 'S') ? 2 * x - ctrlX : x;
                    float y1 = (last == 'C' || last == 'S') ? 2 * y - ctrlY : y;
                    // After "C 0 0 10 0 10 10", ctrl is (10,0) and the point is (10,10), so an S
                    // starts with control (10,20).
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T':
                    // After "Q 5 0 10 0", a T uses control (15,0). Storing it in ctrlX keeps a
                    // chain of T segments mirroring each other.
                    ctrlX = (last == 'Q' || last == 'T') ? 2 * x - ctrlX : x;
                    ctrlY = (last == 'Q' || last == 'T') ? 2 * y - ctrlY : y;
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'Z':
                    path.close();
                    // A relative command after Z measures from the subpath start.
                    x = startX;
                    y = startY;
                    // Z takes no numbers: the next token must be a command
                    command = 0;
                    break;
                default:
                    // The unsupported letter was read just before, so pos - 1 is its offset; for
                    // example, an A arc command ends up here.
                    throw new ParseException("Unsupported command '" + command + "' at " + (pos - 1), pos - 1);
            }
            // Set only after the segment is drawn, so S and T compare against the segment before
            // them.
            last = type;
            // Skipping separators here lets trailing spaces or commas end the loop without error.
            skipSeparators();
        }
        return path;
    }

    private void skipSeparators() {
        while (pos < data.length()) {
            char c = data.charAt(pos);
            // Commas and whitespace count the same, and any run of them is skipped, so "1,,2"
            // reads as 1 and 2.
            if (c != ',' && !Character.isWhitespace(c)) {
                break;
            }
            pos++;
        }
    }

    /**
     * Reads one number: optional sign, digits with at most one point, optional exponent.
     */
    private float number() throws ParseException {
        skipSeparators();
        int start = pos;
        if (pos < data.length() && (data.charAt(pos) == '+' || data.charAt(pos) == '-')) {
            pos++;
        }
        boolean digits = false;
        boolean point = false;
        while (pos < data.length()) {
            char c = data.charAt(pos);
            if (c >= '0' && c <= '9') {
                digits = true;
            } else if (c == '.' && !point) {
                point = true;
            } else {
                break;
            }
            pos++;
        }
        // A lone "-" or "." has no digits and throws at the offset where it started.
        if (!digits) {
            throw new ParseException("Expected a number at " + start, start);
        }
        if (pos < data.length() && (data.charAt(pos) == 'e' || data.charAt(pos) == 'E')) {
            // e holds the offset of the 'e' so the reader can step back to it.
            int e = pos++;
            if (pos < data.length() && (data.charAt(pos) == '+' || data.charAt(pos) == '-')) {
                pos++;
            }
            int expStart = pos;
            while (pos < data.length() && data.charAt(pos) >= '0' && data.charAt(pos) <= '9') {
                pos++;
            }
            if (pos == expStart) {
                // not an exponent after all
                pos = e;
            }
        }
        // The substring holds only a sign, digits, one point and a complete exponent, so
        // parseFloat accepts it. For "1e", it returns 1 and leaves pos at the 'e', which parsePath
        // then reads as a letter command and rejects as unsupported.
        return Float.parseFloat(data.substring(start, pos));
    }
}
