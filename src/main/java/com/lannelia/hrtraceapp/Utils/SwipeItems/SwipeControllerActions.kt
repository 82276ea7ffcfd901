/*
 * Base callback with two empty hooks taking an item position; subclasses override either.
 */
package com.lannelia.hrtraceapp.Utils.SwipeItems

abstract class SwipeControllerActions {
    open fun onLeftClicked(position: Int) {}
    open fun onRightClicked(position: Int) {}
}
