package com.lannelia.hrtraceapp.Team.Model

import java.io.Serializable

/**
 * One person of the company as the people list shows it. A JSON null arrives as the text "null".
 */
class Employee(
    var id: String,
    var name: String,
    var designation: String,
    var phone: String,
    var image: String,
) : Serializable
