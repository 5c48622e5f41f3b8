/*
 * Maps the channel string resource to a numeric channel id; getValue returns null when that string
 * is not one of the keys.
 */
package com.video.film.tv.entity

import com.video.film.tv.App
import com.video.film.tv.R

object ChannelIdConfig {

    @JvmStatic
    fun getValue() = values[App.getContext().getString(R.string.channel)]

    private val values = hashMapOf(
        "huawei" to 8,
        "vivo" to 9,
        "xiaomi" to 11,
        "oppo" to 12,
        "tecent" to 13,
        "wandoujia" to 14,
        "three" to 15,
        "baidu" to 16,
        "meizu" to 17
    )

}
