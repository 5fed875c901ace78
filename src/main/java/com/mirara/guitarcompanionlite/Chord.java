/*
 * Declares an empty public Chord class with no fields, constructors or methods.
 */
package com.mirara.guitarcompanionlite;

public class Chord {
}
