/*
 * Mutable record of one location sample with integer fields; activity alone defaults to -1 rather
 * than 0.
 */
package jp.co.torravo.japantripnavigator.data.model

class LocationAccumulateLog {
    var id: Int = 0

    var lon: Int = 0

    var lat: Int = 0

    var alt: Int = 0

    var speed: Int = 0

    var accuracy: Int = 0

    var registerTime: String? = null

    var provider: Int = 0

    var activity: Int = -1
}
