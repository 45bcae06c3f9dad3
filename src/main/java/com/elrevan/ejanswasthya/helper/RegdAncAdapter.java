/*
 * Declares an empty class with no fields or methods.
 */
package com.elrevan.ejanswasthya.helper;

public class RegdAncAdapter {

}
