/*
 * Serializable requisition record whose fields are all non-null strings. The list adapter treats
 * the text "null" in a field as an absent value.
 */
package com.lannelia.hrtraceapp.Requisition.Model

import java.io.Serializable

class Requisition(
    var id : String,
    var itemName : String,
    var itemQuantity : String,
    var priority : String,
    var description : String,
    var remarks : String,
    var statusChangedBy : String,
    var statusChangedDate : String,
    var requestedDate : String,
    var status : String,
    var acknowledge_message : String,

) : Serializable
