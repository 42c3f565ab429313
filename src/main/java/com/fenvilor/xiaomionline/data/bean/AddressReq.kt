/*
 * Carries a device IMEI together with a latitude and longitude pair as one request value.
 */
package com.fenvilor.xiaomionline.data.bean

data class AddressReq(
    var imei: String,
    var lat: Double,
    var lon: Double
)
