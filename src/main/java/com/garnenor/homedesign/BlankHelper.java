/*
 * Declares an abstract class with no fields, methods or behavior at all.
 */
package com.garnenor.homedesign;

public abstract class BlankHelper {

}
