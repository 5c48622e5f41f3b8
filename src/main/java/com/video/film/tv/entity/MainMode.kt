/*
 * Holds an icon resource id and a title for one menu entry.
 */
package com.video.film.tv.entity

class MainMode(val icon: Int, val title: String)
