/*
 * Holds a single data-binding id constant, _all, equal to zero.
 */
package com.video.film.tv;

public class BR {
  public static final int _all = 0;
}
