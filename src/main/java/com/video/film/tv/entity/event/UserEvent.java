/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.video.film.tv.entity.event;

public class UserEvent {

}
