/*
 * Declares six bare constants in fixed order, with no fields or methods.
 */
package com.lorvotor.model;

public enum PartEnum {

	X1,

	X2,

	X3,

	X4,

	X5,

	X6

}
