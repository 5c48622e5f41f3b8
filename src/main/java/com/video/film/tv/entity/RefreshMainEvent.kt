/*
 * Has no fields or members, so its type alone is what it carries.
 */
package com.video.film.tv.entity

class RefreshMainEvent
