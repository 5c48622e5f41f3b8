package com.video.film.tv;

/**
 * Reference to the classes that are used in the data binding expressions.
 */
public class DataBindingTriggerClass {
}
