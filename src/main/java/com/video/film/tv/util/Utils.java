package com.video.film.tv.util;

import java.util.Random;

public class Utils {

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomNum(int min, int max) {
        // The bound of nextInt is exclusive, hence the +1. max must not be below min, or nextInt
        // throws.
        return min + new Random().nextInt(max - min + 1);
    }
}
