/*
 * Declares an empty class with no fields, constructors beyond the default, or methods.
 */
package com.jalrolio.binary.bits;

public class Bits {

}
