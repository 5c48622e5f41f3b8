/*
 * Wraps a code, a message and an object, and the defaults keep every field non-null when it is
 * left unset.
 */
package com.video.film.tv.entity

class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }

}
