/*
 * Declares a public class with no fields or methods; only the implicit default constructor exists.
 */
package com.lorvotor.adapter;

public class DisRecordAdapter {
}
