/*
 * Open AppCompatActivity with no members of its own, for screens to extend.
 */
package com.lannelia.hrtraceapp.activity

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
