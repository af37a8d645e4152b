/*
 * Holds game state in static fields and moves it to and from storage: load and save keep sound,
 * music, lastlevel, playlevel and reallevel in the file .frog, and loadFLD fills field with Fld
 * objects read from the asset for page str. The file has lines for sound, music and lastlevel,
 * then playlevel as four raw characters from intToByteArray, then reallevel on its own line, and
 * load reads them back in that order. str is not stored; load derives it, so load has to run
 * before loadFLD reads it.
 */
package me.sytevik.frogout;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import me.sytevik.framework.FileIO;

public class Settings {
    public static final String file = ".frog";
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean gamestart = false;

    public static float WORLD_WIDTH = 6.4f;
    public static float WORLD_HEIGHT = 10.24f;
    /**
     * Offset of the board's corner in world units; Wood adds cell-sized steps to it.
     */
    public static float escpoleX = 0.2f;
    public static float escpoleY = 2.04f;
    public static float cell = 1f;
    public static int xcel = 6;
    public static int ycel = 8;
    public static int lastlevel = 0;
    public static int maxlevel = 95;
    public static int playlevel = 0;
    public static int reallevel = 0;
    public static int str = 0;

    public static List<Fld> field = new ArrayList<Fld>();
    /**
     * Scratch buffer that loadFLD refills for every field: 4 rows of 24 bytes.
     */
    public static byte[][] fldBytes = new byte[4][24];
    /**
     * Holds playlevel's four bytes and is shared by load and save.
     */
    public static byte[] b = new byte[4];

    public static void load(FileIO files) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(files.readFile(file)));
            soundEnabled = Boolean.parseBoolean(in.readLine());
            musicEnabled = Boolean.parseBoolean(in.readLine());
            lastlevel = Integer.parseInt(in.readLine());
            for (int i = 0; i < 4; i++) {
                b[i] = (byte) in.read();
            }
            reallevel = Integer.parseInt(in.readLine());

        } catch (NumberFormatException e) {
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        Log.d("TTT", Integer.toString(Settings.str));
        playlevel = byteArrayToInt(b);
        // The page comes from the level offset: reallevel 53 and lastlevel 5 give str 1.
        str = (reallevel - lastlevel) / 48;
        // Raising playlevel to 48 lets SelectScreen's m <= playlevel + 1 check also unlock level
        // 49, the first slot of page two.
        if (playlevel == 47 && reallevel == 0) playlevel = 48;
    }

    public static void save(FileIO files) {

        b = intToByteArray(playlevel);

        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(files.writeFile(file)));
            out.write(Boolean.toString(soundEnabled));
            out.write("\n");
            out.write(Boolean.toString(musicEnabled));
            out.write("\n");
            out.write(Integer.toString(lastlevel));
            out.write("\n");
            for (int i = 0; i < 4; i++) {
                out.write(b[i]);
            }
            out.write(Integer.toString(reallevel));
            out.write("\n");

        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void loadFLD(FileIO files) {
        byte t = 0;
        String filename = "frog" + Settings.str + ".fld";
        Settings.field.clear();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(files.readAsset(filename)));

            // each field is read as 24 groups of 4 bytes until end of stream
            while (t != -1) {
                for (int i = 0; i < 24; i++) {
                    for (int j = 0; j < 4; j++) {
                        t = (byte) in.read();
                        // At end of stream both loop counters are pushed past their limits to
                        // leave the nested loops, and the partly read field is not added.
                        if (t == -1) {
                            i = 24;
                            j = 4;
                        } else {
                            // j varies fastest, so every four consecutive bytes fill one column of
                            // fldBytes.
                            fldBytes[j][i] = t;
                        }
                    }
                }
                if (t != -1) {
                    field.add(new Fld(fldBytes));
                }
            }
        } catch (NumberFormatException e) {
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static byte[] intToByteArray(int a) {
        byte[] ret = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Least significant byte first: 300 gives {44, 1, 0, 0}.
            ret[i] = (byte) (a & 0xFF);
            a >>>= 8;
        }
        return ret;
    }

    public static int byteArrayToInt(byte[] barr) {
        int ret, r = 0, l = barr.length - 1;
        for (int i = 0; i < barr.length; i++) {
            // Only the last byte keeps its sign, so {-1, -1, -1, -1} gives 255 + 65280 + 16711680
            // - 16777216 = -1, matching intToByteArray(-1). An empty array gives 0.
            if (i == l)
                ret = barr[i] << i * 8;
            else
                ret = (barr[i] & 0xFF) << i * 8;

            r += ret;
        }
        return r;
    }
}
