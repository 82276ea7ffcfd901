package com.lannelia.hrtraceapp.Profile.Model

/**
 * One labelled profile row; item_name is the server key, such as "office_email".
 */
class ProfileItem(
    val item_name: String,
    val item_value: String
)
