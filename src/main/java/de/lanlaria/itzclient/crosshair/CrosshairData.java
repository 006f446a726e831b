/*
 * Holds a 15 by 15 ARGB grid, stored as pixels[y][x], that is edited per pixel, reset to a default
 * cross and round-tripped through a flat row-major Gson array.
 */
package de.lanlaria.itzclient.crosshair;

import com.google.gson.JsonArray;

public class CrosshairData {
    public static final int SIZE = 15;
    private final int[][] pixels = new int[SIZE][SIZE];

    public CrosshairData() {
        reset();
    }

    /**
     * Coordinates outside 0..14 read as 0, and writes to them are ignored, so callers need no
     * bounds checks.
     */
    public int getPixel(int x, int y) {
        if (x < 0 || x >= SIZE || y < 0 || y >= SIZE) return 0;
        return pixels[y][x];
    }

    public void setPixel(int x, int y, int argb) {
        if (x < 0 || x >= SIZE || y < 0 || y >= SIZE) return;
        pixels[y][x] = argb;
    }

    public void clear() {
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) pixels[y][x] = 0x00000000;
        }
    }

    /**
     * With cx = 7, row 7 and column 7 get white at 2..5 and 9..12, which leaves 6..8 clear as a
     * gap at the centre.
     */
    public void reset() {
        clear();
        int white = 0xFFFFFFFF;
        int cx = SIZE / 2;
        for (int x = 2; x <= SIZE - 3; x++) {
            if (x < cx - 1 || x > cx + 1) pixels[cx][x] = white;
        }
        for (int y = 2; y <= SIZE - 3; y++) {
            if (y < cx - 1 || y > cx + 1) pixels[y][cx] = white;
        }
    }

    public JsonArray toJson() {
        JsonArray arr = new JsonArray();
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) arr.add(pixels[y][x]);
        }
        return arr;
    }

    /**
     * An array that is not exactly 225 long is ignored, and the current pixels stay.
     */
    public void fromJson(JsonArray arr) {
        if (arr.size() != SIZE * SIZE) return;
        int i = 0;
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y][x] = arr.get(i++).getAsInt();
            }
        }
    }
}
