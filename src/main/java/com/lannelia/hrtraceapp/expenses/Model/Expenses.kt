/*
 * Holds one expense record: every field, amounts and dates included, is a mutable String, plus a
 * list of attachment strings, and Serializable lets it travel whole.
 */
package com.lannelia.hrtraceapp.expenses.Model

import java.io.Serializable
import java.util.ArrayList

class Expenses(
    var id: String,
    var purpose: String,
    var fromAddress: String,
    var toAddress: String,
    var details : String,
    var date: String,
    var amount:String,
    var prev_amount:String,
    var status : String,
    var status_changed_by : String,
    var updated_at : String,
    var created_at : String,
    var is_acknowledged : String,
    var attachments : ArrayList<String>
) : Serializable
